package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.r, not r.p; a lambda can implement this single method.
 */
public interface p {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.r value);
}
