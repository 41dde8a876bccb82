package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.q0, not r.s; a lambda can implement this single method.
 */
public interface s {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.q0 value);
}
