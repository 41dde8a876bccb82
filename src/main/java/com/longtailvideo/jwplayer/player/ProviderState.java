package com.longtailvideo.jwplayer.player;

/**
 * A provider's playback state, reported to the PlayerController; each moves the model to the
 * PlayerState of the same name.
 */
public enum ProviderState {
   IDLE,
   BUFFERING,
   PLAYING,
   PAUSED,
   COMPLETE
}
