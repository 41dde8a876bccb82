/*
 * Callback interface with one no-argument method, onCastStarted, and nothing else.
 */
package com.longtailvideo.jwplayer.listeners;

public interface CastStartListener {
   void onCastStarted();
}
