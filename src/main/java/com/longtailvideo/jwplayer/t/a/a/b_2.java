/*
 * Supplies the j implementation that a_2 calls, and its a() never returns a JSONObject.
 */
package com.longtailvideo.jwplayer.t.a.a;

import com.longtailvideo.jwplayer.q.j;

import org.json.JSONObject;

public final class b_2 implements j {
    @Override
    public final JSONObject a() {
        // Always fails with a NullPointerException
        throw null;
    }
}
