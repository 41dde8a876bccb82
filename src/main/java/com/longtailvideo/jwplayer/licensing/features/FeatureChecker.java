package com.longtailvideo.jwplayer.licensing.features;

import android.content.Context;

/**
 * The licence check. A feature is enabled only by a valid licence for the edition; this build
 * carries no licence key, so no edition holds a valid licence and no feature is enabled.
 */
public final class FeatureChecker {
   public static boolean isFeatureEnabled(Context context, Feature feature, String edition) {
      return false;
   }
}
