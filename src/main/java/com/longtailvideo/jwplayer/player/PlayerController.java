/*
 * Central hub of the player: providers register through addProvider, and the controller routes
 * their reports onward. State changes update the PlayerModel as the same-named PlayerState, while
 * rate changes, errors and caption commands go to its own Bridge as quoted string arguments.
 * reloadItem, called by PlaylistApi.next, loads on the provider of the active type, which starts
 * as PLAYER_PROVIDER.
 */
package com.longtailvideo.jwplayer.player;

import com.longtailvideo.jwplayer.licensing.LicenseInfo;
import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;
import com.longtailvideo.jwplayer.player.providers.BaseProvider;
import com.longtailvideo.jwplayer.player.providers.ProviderType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the providers by type, the active one, the model and the licence, and hands calls on:
 * provider states to the model, the rest to the bridge.
 */
public class PlayerController {
   /**
    * EnumMap keyed by type, so each type holds at most one provider; adding another for the same
    * type replaces the earlier one.
    */
   private final Map<ProviderType, BaseProvider> providers = new EnumMap<>(ProviderType.class);
   private ProviderType activeProviderType = ProviderType.PLAYER_PROVIDER;
   private final PlayerModel model;
   private final LicenseInfo license;
   private final Bridge bridge = new Bridge(this);
   private boolean progressUpdates;

   public PlayerController(PlayerModel model, LicenseInfo license) {
      this.model = model;
      this.license = license;
   }

   public void addProvider(ProviderType type, BaseProvider provider) {
      // Gives the provider its back-reference before it is stored, so the provider can call back
      // into this controller.
      provider.controller = this;
      providers.put(type, provider);
   }

   public BaseProvider getProvider(ProviderType type) {
      return providers.get(type);
   }

   public ProviderType getActiveProviderType() {
      return activeProviderType;
   }

   public void setActiveProviderType(ProviderType type) {
      activeProviderType = type;
   }

   public PlayerModel getModel() {
      return model;
   }

   public LicenseInfo getLicense() {
      return license;
   }

   public Bridge getBridge() {
      return bridge;
   }

   public PlaylistItem getCurrentItem() {
      // Null when the model's current index is outside the playlist or no playlist was configured.
      return model.getPlaylistItem(model.getCurrentIndex());
   }

   public void onStateChanged(String providerId, ProviderState state) {
      // Maps by constant name, e.g. ProviderState.PAUSED becomes PlayerState.PAUSED; both enums
      // list the same five names.
      model.setState(PlayerState.valueOf(state.name()));
   }

   /**
    * Loads the item on the active provider from its start, playing on if playback is under way.
    */
   public void reloadItem(PlaylistItem item) {
      BaseProvider provider = providers.get(activeProviderType);
      // Passes the provider its current id, an empty media type, no extras, a start at 0 seconds,
      // no preload and rate 1.0; autoplay comes from shouldResume.
      provider.load(provider.getProviderId(), item.getFile(), "", item.toJson(), null, model.shouldResume(), 0F, false, 1.0F);
   }

   public void startProgressUpdates() {
      progressUpdates = true;
   }

   public void stopProgressUpdates() {
      progressUpdates = false;
   }

   public boolean isProgressUpdating() {
      return progressUpdates;
   }

   public void onPlaybackRateChanged(String providerId, float rate) {
      bridge.dispatchEvent("'playbackRateChanged'", "'" + providerId + "'", String.valueOf(rate));
   }

   public void onError(String providerId, String message) {
      bridge.dispatchEvent("'error'", "'" + providerId + "'", "'" + message + "'");
   }

   public void disableCaptions() {
      bridge.dispatchEvent("'disableCaptions'");
   }

   public void refreshTracks() {
      bridge.dispatchEvent("'refreshTracks'");
   }
}
