package com.longtailvideo.jwplayer.r.d1;

public interface r {
    /**
     * Invokes the handler
     */
    void a(com.longtailvideo.jwplayer.r.p0 value);
}
