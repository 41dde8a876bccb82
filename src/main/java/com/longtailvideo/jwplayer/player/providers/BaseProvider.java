package com.longtailvideo.jwplayer.player.providers;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.player.PlayerController;

/**
 * A playback provider. This base keeps what it is given (the loaded item, the position) and plays
 * nothing itself; the local player renders in the web renderer, the cast provider overrides it.
 */
public class BaseProvider {
   protected final PlayerConfig config;
   /**
    * Set by PlayerController.addProvider.
    */
   public PlayerController controller;
   public String mediaUrl;
   public String itemJson;
   private String providerId;
   private long position;

   public BaseProvider(PlayerConfig config) {
      this.config = config;
   }

   public String getProviderId() {
      return providerId;
   }

   public void setProviderId(String providerId) {
      this.providerId = providerId;
   }

   public void load(String providerId, String url, String mediaType, String itemJson, String extras, boolean autoplay, float seekTo, boolean preload, float playbackRate) {
      this.providerId = providerId;
      this.mediaUrl = url;
      this.itemJson = itemJson;
      this.position = (long) (seekTo * 1000F);
   }

   public void play() {
   }

   public void pause() {
   }

   public void stop() {
   }

   public void seek(float position) {
      this.position = (long) (position * 1000F);
   }

   public boolean setFullscreen(boolean fullscreen) {
      return false;
   }

   public void setPlaybackRate(float rate) {
   }

   public void mute(boolean muted) {
   }

   public void setCurrentAudioTrack(int index) {
   }

   public void setCurrentQuality(int index) {
   }

   public void setSubtitlesTrack(int index) {
   }

   /**
    * In milliseconds.
    */
   public long getPosition() {
      return position;
   }

   public long getDuration() {
      return 0L;
   }

   public void setPosition(long position) {
      this.position = position;
   }

   public long getAbsolutePosition() {
      return getPosition();
   }
}
