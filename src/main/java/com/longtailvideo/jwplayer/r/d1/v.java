package com.longtailvideo.jwplayer.r.d1;

/**
 * Takes r.w0, not r.v; a lambda can implement this single method.
 */
public interface v {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.w0 value);
}
