/*
 * Inspects the idle reason of a status whose player state is 1 (idle).
 */
package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.cast.MediaStatus;

class MediaStatusHelper {
   public static void logIdleState(MediaStatus status) {
      if (status.getPlayerState() == 1) {
         status.getIdleReason();
      }

   }
}
