/*
 * Licensable features checked by FeatureChecker; CASTING is the only constant listed.
 */
package com.longtailvideo.jwplayer.licensing.features;

public enum Feature {
   CASTING
}
