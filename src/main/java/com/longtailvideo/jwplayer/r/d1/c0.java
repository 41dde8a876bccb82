package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.w, not r.c0; a lambda can implement this single method.
 */
public interface c0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.w value);
}
