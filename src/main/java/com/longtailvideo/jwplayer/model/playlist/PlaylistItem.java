/*
 * Wraps one playlist item's JSON, parsing its caption tracks and ad schedule into lists once in
 * the constructor, while file, stream settings and the JSON text are read from the stored object
 * on each call. PlayerController.reloadItem uses getFile and toJson to load the item on a
 * provider.
 */
package com.longtailvideo.jwplayer.model.playlist;

import com.longtailvideo.jwplayer.model.ads.AdBreak;
import com.longtailvideo.jwplayer.model.ads.AdSource;
import com.longtailvideo.jwplayer.model.captions.CaptionTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A playlist item, read from its JSON: "file", "tracks" (caption tracks), "adschedule" (breaks,
 * each {"source": "vast"|"ima"}) and "streamSettings". The JSON is what providers get as itemJson.
 */
public class PlaylistItem {
   private final JSONObject json;
   private final List<CaptionTrack> captions = new ArrayList<>();
   private final List<AdBreak> adSchedule = new ArrayList<>();

   public PlaylistItem(JSONObject json) throws JSONException {
      this.json = json;
      JSONArray tracks = json.optJSONArray("tracks");
      // A missing or non-array "tracks" leaves captions empty; an entry that is not an object
      // makes the constructor throw JSONException.
      for (int i = 0; tracks != null && i < tracks.length(); ++i) {
         captions.add(CaptionTrack.parseJson(tracks.getJSONObject(i)));
      }
      JSONArray breaks = json.optJSONArray("adschedule");
      for (int i = 0; breaks != null && i < breaks.length(); ++i) {
         // getString throws when a break has no "source", and valueOf throws
         // IllegalArgumentException for any source other than vast or ima in any letter case, so
         // one bad break fails the whole item.
         String source = breaks.getJSONObject(i).getString("source");
         adSchedule.add(new AdBreak(AdSource.valueOf(source.toUpperCase(Locale.US))));
      }
   }

   public String getFile() {
      return json.optString("file");
   }

   public List<CaptionTrack> getCaptions() {
      return captions;
   }

   public List<AdBreak> getAdSchedule() {
      return adSchedule;
   }

   public JSONObject getStreamSettings() {
      return json.optJSONObject("streamSettings");
   }

   public String toJson() {
      return json.toString();
   }
}
