package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes a plain String; a lambda can implement this single method.
 */
public interface d1 {
    /**
     * Invokes the handler
     */
    void a(String value);
}
