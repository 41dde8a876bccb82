package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.s0, not r.w0; a lambda can implement this single method.
 */
public interface w0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.s0 value);
}
