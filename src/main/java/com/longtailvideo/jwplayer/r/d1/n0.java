package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.h0, not r.n0; a lambda can implement this single method.
 */
public interface n0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.h0 value);
}
