/*
 * Kinds a CaptionTrack can have; parseJson matches a JSON kind against these constant names.
 */
package com.longtailvideo.jwplayer.model.captions;

public enum CaptionKind {
   CAPTIONS,
   SUBTITLES,
   CHAPTERS,
   METADATA,
   THUMBNAILS
}
