package com.longtailvideo.jwplayer.player;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;

import java.util.List;

/**
 * The player's state: playback state, position in seconds, and the current playlist index.
 */
public class PlayerModel {
   private final List<PlaylistItem> playlist;
   private PlayerState state = PlayerState.IDLE;
   private double position;
   private int currentIndex;

   public PlayerModel(PlayerConfig config) {
      playlist = config.getPlaylist();
   }

   public PlayerState getState() {
      return state;
   }

   public void setState(PlayerState state) {
      this.state = state;
   }

   public double getPosition() {
      return position;
   }

   public void setPosition(double position) {
      this.position = position;
   }

   public int getCurrentIndex() {
      return currentIndex;
   }

   public void setCurrentIndex(int currentIndex) {
      this.currentIndex = currentIndex;
   }

   /**
    * Null when there is no item at that index.
    */
   public PlaylistItem getPlaylistItem(int index) {
      return playlist != null && index >= 0 && index < playlist.size() ? playlist.get(index) : null;
   }

   /**
    * Playback should go on after a switch when it is under way now (playing or buffering).
    */
   public boolean shouldResume() {
      return state == PlayerState.PLAYING || state == PlayerState.BUFFERING;
   }
}
