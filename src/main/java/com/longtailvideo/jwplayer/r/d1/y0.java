package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.u0, not r.y0; a lambda can implement this single method.
 */
public interface y0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.u0 value);
}
