package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.y0, not r.z0; a lambda can implement this single method.
 */
public interface z0 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.y0 value);
}
