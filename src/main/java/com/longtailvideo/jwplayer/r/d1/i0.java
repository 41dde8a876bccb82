package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.c0, not r.i0; a lambda can implement this single method.
 */
public interface i0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.c0 value);
}
