/*
 * Interface declaring one method, a, which returns a JSONObject.
 */
package com.longtailvideo.jwplayer.q;

import org.json.JSONObject;

public interface j {
   JSONObject a();
}
