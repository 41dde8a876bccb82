package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.k0, not r.q0; a lambda can implement this single method.
 */
public interface q0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.k0 value);
}
