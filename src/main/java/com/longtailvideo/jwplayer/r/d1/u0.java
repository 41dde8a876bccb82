package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.m0, not r.u0; a lambda can implement this single method.
 */
public interface u0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.m0 value);
}
