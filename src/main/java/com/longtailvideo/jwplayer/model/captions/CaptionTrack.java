/*
 * One text track of a playlist item, made of its file, label and CaptionKind, built directly or
 * read from a JSON track object by parseJson, which PlaylistItem calls for each entry of its
 * "tracks" array.
 */
package com.longtailvideo.jwplayer.model.captions;

import java.util.Locale;

import org.json.JSONObject;

public class CaptionTrack {
   private final String file;
   private final String label;
   private final CaptionKind kind;

   public CaptionTrack(String file, String label, CaptionKind kind) {
      this.file = file;
      this.label = label;
      this.kind = kind;
   }

   /**
    * Reads "file", "label" and "kind". A missing kind is CAPTIONS; an unknown one gives a null kind.
    */
   public static CaptionTrack parseJson(JSONObject json) {
      // Upper-casing with Locale.US makes the match case-insensitive and independent of the device
      // locale, so "Subtitles" becomes SUBTITLES and matches that constant.
      String kind = json.optString("kind", "captions").toUpperCase(Locale.US);
      CaptionKind captionKind = null;
      for (CaptionKind value : CaptionKind.values()) {
         if (value.name().equals(kind)) {
            captionKind = value;
         }
      }
      return new CaptionTrack(json.optString("file"), json.optString("label"), captionKind);
   }

   public String getFile() {
      return file;
   }

   public String getLabel() {
      return label;
   }

   public CaptionKind getKind() {
      return kind;
   }
}
