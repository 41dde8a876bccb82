package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.j0, not r.p0; a lambda can implement this single method.
 */
public interface p0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.j0 value);
}
