package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.b0, not r.h0; a lambda can implement this single method.
 */
public interface h0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.b0 value);
}
