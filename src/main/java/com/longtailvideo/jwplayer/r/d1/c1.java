package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.b1, not r.c1; a lambda can implement this single method.
 */
public interface c1 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.b1 value);
}
