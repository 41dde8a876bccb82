package com.longtailvideo.jwplayer.player;

import java.util.ArrayList;
import java.util.List;

/**
 * The bridge towards the player's web renderer (not part of this tree): it records each event
 * dispatched to it, its arguments joined by ", ".
 */
public class Bridge {
   private final List<String> dispatchedEvents = new ArrayList<>();
   private final PlaylistApi playlistApi;

   Bridge(PlayerController controller) {
      playlistApi = new PlaylistApi(controller);
   }

   public void dispatchEvent(String... args) {
      dispatchedEvents.add(String.join(", ", args));
   }

   public List<String> getDispatchedEvents() {
      return dispatchedEvents;
   }

   public PlaylistApi getPlaylistApi() {
      return playlistApi;
   }
}
