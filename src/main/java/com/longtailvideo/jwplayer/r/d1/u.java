package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.v0, not r.u; a lambda can implement this single method.
 */
public interface u {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.v0 value);
}
