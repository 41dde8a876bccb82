package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.n0, not r.t0; a lambda can implement this single method.
 */
public interface t0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.n0 value);
}
