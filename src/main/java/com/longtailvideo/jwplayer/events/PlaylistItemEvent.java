/*
 * Event object carrying one playlist item; OnPlaylistItemListener receives it and reads the item
 * through getPlaylistItem.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;

public class PlaylistItemEvent {
   private final PlaylistItem playlistItem;

   public PlaylistItemEvent(PlaylistItem playlistItem) {
      this.playlistItem = playlistItem;
   }

   public PlaylistItem getPlaylistItem() {
      return playlistItem;
   }
}
