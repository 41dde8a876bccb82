package com.longtailvideo.jwplayer.model.media;

import android.net.Uri;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gives a media URL's MIME type by the extension of its last path segment.
 */
public final class MediaTypeResolver {
   private static final Map<String, String> TYPES = new HashMap<>();

   static {
      TYPES.put("m3u8", "application/x-mpegURL");
      TYPES.put("mpd", "application/dash+xml");
      TYPES.put("mp4", "video/mp4");
      TYPES.put("m4v", "video/mp4");
      TYPES.put("webm", "video/webm");
      TYPES.put("mp3", "audio/mpeg");
      TYPES.put("aac", "audio/aac");
      TYPES.put("m4a", "audio/mp4");
      TYPES.put("ogg", "audio/ogg");
   }

   /**
    * "UNKNOWN" when the URL has no extension or one not listed.
    */
   public static String getMimeType(Uri uri) {
      String segment = uri.getLastPathSegment();
      int dot = segment == null ? -1 : segment.lastIndexOf('.');
      String type = dot < 0 ? null : TYPES.get(segment.substring(dot + 1).toLowerCase(Locale.US));
      return type != null ? type : "UNKNOWN";
   }
}
