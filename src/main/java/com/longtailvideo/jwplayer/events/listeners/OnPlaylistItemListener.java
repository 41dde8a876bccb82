/*
 * Callback interface receiving a PlaylistItemEvent through its single method, onPlaylistItem.
 */
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.PlaylistItemEvent;

public interface OnPlaylistItemListener {
   void onPlaylistItem(PlaylistItemEvent event);
}
