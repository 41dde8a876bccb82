/*
 * Decides whether an ad source is the one the player is configured with. It checks the global
 * advertising config first, then falls back to the ad schedule of the playlist. Both checks
 * compare the source by reference.
 */
package com.longtailvideo.jwplayer.ads;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.model.ads.AdBreak;
import com.longtailvideo.jwplayer.model.ads.AdSource;
import com.longtailvideo.jwplayer.model.ads.AdvertisingConfig;
import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;

import java.util.Iterator;
import java.util.List;

public final class MediaTypeChecker {
   /**
    * True if either the global advertising source matches or the playlist check matches; for
    * example, a global source that differs still passes when the first scheduled item's first
    * break uses the given source.
    */
   public static boolean isCurrentItemType(PlayerConfig config, AdSource source) {
      return checkSource(config.getAdvertising(), source) || checkPlaylist(config.getPlaylist(), source);
   }

   // Only the first playlist item that has an ad schedule is looked at.
   private static boolean checkPlaylist(List<PlaylistItem> playlist, AdSource source) {
      // A null or empty playlist, or one where no item has a non-empty schedule, gives false.
      if (playlist == null) {
         return false;
      }

      Iterator<PlaylistItem> iterator = playlist.iterator();

      PlaylistItem item;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         item = iterator.next();
      } while(item.getAdSchedule() == null || item.getAdSchedule().size() <= 0);

      // Only the first break of that schedule counts; later breaks with other sources are ignored.
      AdBreak adBreak = item.getAdSchedule().get(0);
      return adBreak != null && adBreak.getAdSource() == source;
   }

   private static boolean checkSource(AdvertisingConfig advertising, AdSource source) {
      // A null advertising config never matches.
      return advertising != null && advertising.getAdSource() == source;
   }
}
