package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.r0, not r.t; a lambda can implement this single method.
 */
public interface t {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.r0 value);
}
