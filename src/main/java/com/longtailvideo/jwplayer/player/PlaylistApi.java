package com.longtailvideo.jwplayer.player;

import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;

public class PlaylistApi {
   private final PlayerController controller;

   PlaylistApi(PlayerController controller) {
      this.controller = controller;
   }

   /**
    * Holds the playlist in the web renderer behind the bridge, which is not rebuilt here.
    */
   public void suspend() {
   }

   /**
    * Moves to the next item and loads it on the active provider; at the last item it does nothing.
    */
   public void next() {
      PlayerModel model = controller.getModel();
      int index = model.getCurrentIndex() + 1;
      PlaylistItem item = model.getPlaylistItem(index);
      if (item != null) {
         model.setCurrentIndex(index);
         controller.reloadItem(item);
      }
   }
}
