package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.y, not r.e0; a lambda can implement this single method.
 */
public interface e0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.y value);
}
