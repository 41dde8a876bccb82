/*
 * Helpers that turn a player item's JSON into Cast SDK objects and test URLs by media type or file
 * extension. parseTracks and parseMetadata read the same item JSON. buildMediaInfo combines their
 * output with the URL. isNonEmpty treats null, "" and "undefined" alike as absent.
 */
package com.longtailvideo.jwplayer.cast;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.longtailvideo.jwplayer.model.captions.CaptionKind;
import com.longtailvideo.jwplayer.model.captions.CaptionTrack;
import com.longtailvideo.jwplayer.model.media.MediaTypeResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MediaUtils {
   private static final String TAG = "j";

   static MediaInfo buildMediaInfo(String url, MediaMetadata metadata, List<MediaTrack> tracks) {
      // Content type comes from the URL's resolved MIME type; stream type 1 is passed for every
      // item.
      return (new MediaInfo.Builder(url)).setContentType(MediaTypeResolver.getMimeType(Uri.parse(url))).setStreamType(1).setMetadata(metadata).setMediaTracks(tracks).build();
   }

   static boolean isSupportedUrl(String url) {
      // A URL counts as supported unless its MIME type resolves to "UNKNOWN".
      return !MediaTypeResolver.getMimeType(Uri.parse(url)).equals("UNKNOWN");
   }

   static boolean isVttUrl(String url) {
      // Only the last path segment is tested, ignoring case and any query string: a path ending
      // /subs/en.VTT matches. A URL with no path segment gives false.
      String lastSegment = Uri.parse(url).getLastPathSegment();
      return lastSegment != null && lastSegment.toLowerCase(Locale.US).endsWith(".vtt");
   }

   // Only WebVTT captions and chapters are sent to the receiver.
   static List<MediaTrack> parseTracks(String json) {
      // Null here, for absent JSON, bad JSON or a missing "tracks" array, reaches buildMediaInfo
      // as the track list.
      if (!isNonEmpty(json)) {
         return null;
      }

      try {
         JSONArray tracksJson = new JSONObject(json).getJSONArray("tracks");
         List<MediaTrack> tracks = new ArrayList<>();

         for(int i = 0; i < tracksJson.length(); ++i) {
            CaptionTrack caption = CaptionTrack.parseJson(tracksJson.getJSONObject(i));
            if (isVttUrl(caption.getFile())) {
               // Track ids are the JSON index plus one, so ids can skip values: with [srt, vtt]
               // only one track is kept, with id 2. The type passed is 1 for every track.
               MediaTrack.Builder builder = (new MediaTrack.Builder(i + 1, 1)).setName(caption.getLabel()).setContentId(caption.getFile());
               if (caption.getKind() == CaptionKind.CAPTIONS) {
                  // Subtype 2 marks captions and 4 marks chapters; VTT tracks of any other kind
                  // are logged and dropped, while non-VTT tracks are dropped silently.
                  builder.setSubtype(2);
               } else {
                  if (caption.getKind() != CaptionKind.CHAPTERS) {
                     Log.w(TAG, "Dropping unsupported captions track: " + caption.getFile() + ", type " + caption.getKind() + " is not supported for casting");
                     continue;
                  }

                  builder.setSubtype(4);
               }

               tracks.add(builder.build());
            }
         }

         return tracks;
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   static MediaMetadata parseMetadata(String json) {
      // An empty metadata object is returned for absent or bad JSON, so callers never get null.
      MediaMetadata metadata = new MediaMetadata();
      if (!isNonEmpty(json)) {
         return metadata;
      }

      try {
         JSONObject item = new JSONObject(json);
         String title = item.optString("title", "");
         String image = item.optString("image", "");
         String description = item.optString("description", "");
         // Missing or "undefined" fields are left out of the metadata; the description is sent as
         // the subtitle.
         if (isNonEmpty(title)) {
            metadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
         }

         if (isNonEmpty(description)) {
            metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", description);
         }

         if (isNonEmpty(image)) {
            metadata.addImage(new WebImage(Uri.parse(image)));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return metadata;
   }

   private static boolean isNonEmpty(String value) {
      return value != null && !value.isEmpty() && !"undefined".equals(value);
   }
}
