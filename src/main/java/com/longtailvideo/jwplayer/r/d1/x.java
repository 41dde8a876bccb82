package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.p, not r.x; a lambda can implement this single method.
 */
public interface x {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.p value);
}
