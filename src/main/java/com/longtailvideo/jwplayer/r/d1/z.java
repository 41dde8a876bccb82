package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.t, not r.z; a lambda can implement this single method.
 */
public interface z {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.t value);
}
