package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.u, not r.a0; a lambda can implement this single method.
 */
public interface a0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.u value);
}
