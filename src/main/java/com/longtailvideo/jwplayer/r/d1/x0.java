package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.t0, not r.x0; a lambda can implement this single method.
 */
public interface x0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.t0 value);
}
