package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.x0, not r.w; a lambda can implement this single method.
 */
public interface w {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.x0 value);
}
