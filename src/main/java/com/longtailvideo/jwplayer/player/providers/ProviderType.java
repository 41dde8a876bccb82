/*
 * Keys for PlayerController's provider map; PLAYER_PROVIDER is the type active at start.
 */
package com.longtailvideo.jwplayer.player.providers;

public enum ProviderType {
   PLAYER_PROVIDER,
   CAST_PROVIDER
}
