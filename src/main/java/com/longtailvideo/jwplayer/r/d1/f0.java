package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.z, not r.f0; a lambda can implement this single method.
 */
public interface f0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.z value);
}
