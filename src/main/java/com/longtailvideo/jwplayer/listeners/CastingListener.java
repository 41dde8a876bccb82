/*
 * Callback interface whose single method receives the new casting flag as a boolean.
 */
package com.longtailvideo.jwplayer.listeners;

public interface CastingListener {
   void onCastingChanged(boolean casting);
}
