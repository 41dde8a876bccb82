package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.a1, not r.b1; a lambda can implement this single method.
 */
public interface b1 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.a1 value);
}
