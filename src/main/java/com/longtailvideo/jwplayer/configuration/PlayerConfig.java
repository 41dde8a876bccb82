package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.model.ads.AdvertisingConfig;
import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;

import java.util.List;

/**
 * The player's setup: its playlist and its global advertising config (either may be null).
 */
public class PlayerConfig {
   private final List<PlaylistItem> playlist;
   private final AdvertisingConfig advertising;

   public PlayerConfig(List<PlaylistItem> playlist, AdvertisingConfig advertising) {
      this.playlist = playlist;
      this.advertising = advertising;
   }

   public List<PlaylistItem> getPlaylist() {
      return playlist;
   }

   public AdvertisingConfig getAdvertising() {
      return advertising;
   }
}
