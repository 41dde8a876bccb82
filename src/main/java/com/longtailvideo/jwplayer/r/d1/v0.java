package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.o0, not r.v0; a lambda can implement this single method.
 */
public interface v0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.o0 value);
}
