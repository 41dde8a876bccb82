package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.g0, not r.m0; a lambda can implement this single method.
 */
public interface m0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.g0 value);
}
