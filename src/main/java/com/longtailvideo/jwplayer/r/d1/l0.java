package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.f0, not r.l0; a lambda can implement this single method.
 */
public interface l0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.f0 value);
}
