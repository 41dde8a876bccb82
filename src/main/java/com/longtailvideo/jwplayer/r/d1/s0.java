package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.l0, not r.s0; a lambda can implement this single method.
 */
public interface s0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.l0 value);
}
