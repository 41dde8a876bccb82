package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.z0, not r.a1; a lambda can implement this single method.
 */
public interface a1 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.z0 value);
}
