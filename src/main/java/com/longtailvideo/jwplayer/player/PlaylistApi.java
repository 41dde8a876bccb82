package com.longtailvideo.jwplayer.player;

import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;

public class PlaylistApi {
   private final PlayerController controller;
   private boolean suspended;

   PlaylistApi(PlayerController controller) {
      this.controller = controller;
   }

   public void suspend() {
      suspended = true;
   }

   public boolean isSuspended() {
      return suspended;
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
