package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.v, not r.b0; a lambda can implement this single method.
 */
public interface b0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.v value);
}
