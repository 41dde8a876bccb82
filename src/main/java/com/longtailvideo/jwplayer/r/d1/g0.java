package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.a0, not r.g0; a lambda can implement this single method.
 */
public interface g0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.a0 value);
}
