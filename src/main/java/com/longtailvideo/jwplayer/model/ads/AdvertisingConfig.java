/*
 * Global advertising setting held by PlayerConfig, keeping only the AdSource fixed at
 * construction.
 */
package com.longtailvideo.jwplayer.model.ads;

public class AdvertisingConfig {
   private final AdSource adSource;

   public AdvertisingConfig(AdSource adSource) {
      this.adSource = adSource;
   }

   public AdSource getAdSource() {
      return adSource;
   }
}
