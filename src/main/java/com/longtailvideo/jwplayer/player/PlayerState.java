/*
 * Playback states held by PlayerModel; ProviderState constants map onto these by name.
 */
package com.longtailvideo.jwplayer.player;

public enum PlayerState {
   IDLE,
   BUFFERING,
   PLAYING,
   PAUSED,
   COMPLETE
}
