package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.s, not r.q; a lambda can implement this single method.
 */
public interface q {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.s value);
}
