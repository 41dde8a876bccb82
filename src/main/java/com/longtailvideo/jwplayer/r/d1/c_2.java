package com.longtailvideo.jwplayer.r.d1;

/**
 * Has one abstract method, so a lambda or method reference fits.
 */
public interface c_2 {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.c_2 value);
}
