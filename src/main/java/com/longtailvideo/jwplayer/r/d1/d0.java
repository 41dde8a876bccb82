package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.x, not r.d0; a lambda can implement this single method.
 */
public interface d0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.x value);
}
