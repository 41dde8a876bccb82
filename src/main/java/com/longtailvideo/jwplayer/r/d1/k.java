package com.longtailvideo.jwplayer.r.d1;

/**
 * Has one abstract method, so a lambda or method reference fits.
 */
public interface k {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.k value);
}
