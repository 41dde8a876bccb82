package com.longtailvideo.jwplayer.w.b;

import org.json.JSONObject;

public class h implements i {
   private final JSONObject json;

   /**
    * Copies the given one's JSON (none when it is null).
    */
   public h(h source) {
      json = source != null ? source.json : null;
   }

   public JSONObject a() {
      return json;
   }

   public i b() {
      return new h(this);
   }
}
