/*
 * One ad break from a playlist item's schedule, holding only its AdSource.
 */
package com.longtailvideo.jwplayer.model.ads;

public class AdBreak {
   private final AdSource adSource;

   public AdBreak(AdSource adSource) {
      this.adSource = adSource;
   }

   public AdSource getAdSource() {
      return adSource;
   }
}
