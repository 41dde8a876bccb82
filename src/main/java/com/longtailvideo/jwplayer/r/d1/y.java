package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.q, not r.y; a lambda can implement this single method.
 */
public interface y {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.q value);
}
