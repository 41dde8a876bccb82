package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes a primitive float, so the value is never null or boxed.
 */
public interface r0 {
    /**
     * Invokes the handler
     */
    void a(float value);
}
