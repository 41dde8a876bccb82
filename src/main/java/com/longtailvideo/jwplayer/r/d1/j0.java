package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.d0, not r.j0; a lambda can implement this single method.
 */
public interface j0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.d0 value);
}
