/*
 * Passes on a null JSON result from the parent class unchanged, but sends any non-null result
 * through the shared source before returning.
 */
package com.longtailvideo.jwplayer.t.a.a;

import com.longtailvideo.jwplayer.w.b.h;
import com.longtailvideo.jwplayer.w.b.i;

import org.json.JSONObject;

public class a_2 extends h {

    private final b_2 source;

    @Override
    public JSONObject a() {
        JSONObject nativeJson = super.a();
        if (nativeJson != null) {
            source.a();
            // Not reached: the source always fails before this point
            throw null;
        }
        return nativeJson;
    }

    @Override
    public i b() {
        return new a_2(this);
    }

    /**
     * The copy shares its source object with the instance it was copied from.
     */
    private a_2(a_2 wrapper) {
        super(wrapper);
        source = wrapper.source;
    }

}
