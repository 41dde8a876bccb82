package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.e0, not r.k0; a lambda can implement this single method.
 */
public interface k0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.e0 value);
}
