package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.i0, not r.o0; a lambda can implement this single method.
 */
public interface o0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.i0 value);
}
