/*
 * Moves playback between the local player and a Cast receiver. A media-route callback records the
 * chosen device and aligns provider ids. A session listener reacts to the Cast session: while
 * starting, it checks the casting licence, stops local playback and may suspend the playlist. Once
 * started, startCasting loads the current item into the cast provider, switches the active
 * provider, shows an overlay and registers a status callback. That callback translates receiver
 * states into provider states. When the session ends, switchToPlayer restores local playback at
 * the last position. The public player field must be assigned before any of these callbacks fire,
 * since the constructor does not set it.
 */
package com.longtailvideo.jwplayer.cast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.longtailvideo.jwplayer.R;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.listeners.OnPlaylistItemListener;
import com.longtailvideo.jwplayer.licensing.LicenseInfo;
import com.longtailvideo.jwplayer.licensing.features.Feature;
import com.longtailvideo.jwplayer.licensing.features.FeatureChecker;
import com.longtailvideo.jwplayer.listeners.CastStartListener;
import com.longtailvideo.jwplayer.listeners.CastingListener;
import com.longtailvideo.jwplayer.model.captions.CaptionTrack;
import com.longtailvideo.jwplayer.model.playlist.PlaylistItem;
import com.longtailvideo.jwplayer.player.PlayerController;
import com.longtailvideo.jwplayer.player.PlayerModel;
import com.longtailvideo.jwplayer.player.PlayerState;
import com.longtailvideo.jwplayer.player.ProviderState;
import com.longtailvideo.jwplayer.player.providers.BaseProvider;
import com.longtailvideo.jwplayer.player.providers.ProviderType;

public final class CastController implements OnPlaylistItemListener {
   /**
    * Told true when casting takes over and false when local playback returns.
    */
   private final CastingListener playerDelegate;
   /**
    * Set on route selection and shown in the overlay text.
    */
   private String castDeviceName;
   public final CastContext castContext;
   /**
    * Copied from the model when a session starts; when true the playlist was suspended at that
    * point.
    */
   public boolean shouldResume;
   /**
    * Overlay view while casting; null whenever it is hidden.
    */
   private ViewGroup castLayout;
   private final ViewGroup container;
   private final CastStartListener castStartListener;
   /**
    * The cast provider; the status callback casts it to RemoteCastPlayer, so it must be one.
    */
   private final BaseProvider provider;
   public PlayerController player;
   private final Context context;
   private final PlayerModel playerModel;
   /**
    * Last receiver state handled; starts at 0, so the first status with any state is processed,
    * and repeated updates with the same state are skipped.
    */
   private int playerState;
   /**
    * Registered on the session's media client in startCasting.
    */
   private final RemoteMediaClient.Callback mediaStatusCallback = new RemoteMediaClient.Callback() {
      @Override
      public final void onStatusUpdated() {
         // Assumes a current cast session exists whenever the receiver reports status.
         MediaStatus status = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaStatus();
         if (status != null) {
            int state = status.getPlayerState();
            if (playerState != state) {
               playerState = state;
               // Cast player states: 1 idle, 2 playing, 3 paused, 4 buffering
               if (state == 3) {
                  player.onStateChanged(provider.getProviderId(), ProviderState.PAUSED);
               } else if (state == 2) {
                  player.onStateChanged(provider.getProviderId(), ProviderState.PLAYING);
               } else if (state != 4) {
                  // Idle is reported as COMPLETE only when the item finished while the local model
                  // still says PLAYING; other idle reasons change nothing.
                  if (state == 1) {
                     int idleReason = status.getIdleReason();
                     PlayerState currentState = player.getModel().getState();
                     // idle reason 1: the item finished
                     if (idleReason == 1 && currentState == PlayerState.PLAYING) {
                        BaseProvider castProvider = player.getProvider(ProviderType.CAST_PROVIDER);
                        player.onStateChanged(castProvider.getProviderId(), ProviderState.COMPLETE);
                     }
                  }
               } else {
                  player.onStateChanged(provider.getProviderId(), ProviderState.BUFFERING);
               }

               // This and the progress decision below run only when the receiver state changed,
               // not on every status update.
               boolean seekInProgress = ((RemoteCastPlayer)provider).seekInProgress;
               // Progress updates run only while playing or buffering with no seek pending. A seek
               // stops them until the receiver answers it.
               boolean active = (status.getPlayerState() == 2 || status.getPlayerState() == 4) && !seekInProgress;
               if (active) {
                  player.startProgressUpdates();
               } else {
                  player.stopProgressUpdates();
               }

               MediaStatusHelper.logIdleState(status);
            }
         }

      }
   };
   /**
    * The local provider, cached by route selection or by startCasting.
    */
   private BaseProvider playerProvider;

   /**
    * Registers for routes in the Cast control category and for session events on the shared
    * CastContext.
    */
   public CastController(Context context, PlayerModel playerModel, ViewGroup container, CastingListener playerDelegate, BaseProvider provider, CastStartListener castStartListener) {
      MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
         @Override
         public final void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            onCastRouteSelected(route);
         }

         @Override
         public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            // Ending the session with stop set also leads to onSessionEnded, which brings playback
            // back to the local player.
            castContext.getSessionManager().endCurrentSession(true);
         }
      };
      SessionManagerListener<Session> sessionListener = new SessionManagerListener<Session>() {
         @Override
         public final void onSessionEnded(Session session, int error) {
            switchToPlayer();
         }

         @Override
         public final void onSessionEnding(Session session) {
         }

         @Override
         public final void onSessionResumeFailed(Session session, int error) {
         }

         @Override
         public final void onSessionResumed(Session session, boolean wasSuspended) {
         }

         @Override
         public final void onSessionResuming(Session session, String sessionId) {
         }

         @Override
         public final void onSessionStartFailed(Session session, int error) {
         }

         @Override
         public final void onSessionStarted(Session session, String sessionId) {
            CastSession castSession = (CastSession)session;
            // Casting starts only when the local provider is active; if the cast provider is
            // already active, nothing is reloaded.
            CastController.this.castStartListener.onCastStarted();
            ProviderType type = player.getActiveProviderType();
            if (type == ProviderType.PLAYER_PROVIDER) {
               BaseProvider localProvider = player.getProvider(type);
               if (localProvider != null) {
                  startCasting(castSession, localProvider);
               }
            }
         }

         @Override
         public final void onSessionStarting(Session session) {
            // Without the CASTING feature for the licence edition, the session is ended as soon as
            // it starts.
            LicenseInfo license = player.getLicense();
            if (FeatureChecker.isFeatureEnabled(CastController.this.context, Feature.CASTING, license.edition)) {
               onCastSessionStarting();
               return;
            }

            castContext.getSessionManager().endCurrentSession(true);
         }

         @Override
         public final void onSessionSuspended(Session session, int reason) {
         }
      };
      this.context = context;
      this.playerModel = playerModel;
      this.container = container;
      this.playerDelegate = playerDelegate;
      this.castStartListener = castStartListener;
      this.provider = provider;
      castContext = CastContext.getSharedInstance(context);
      MediaRouter.getInstance(context).addCallback(new MediaRouteSelector.Builder().addControlCategory("com.google.android.gms.cast.CATEGORY_CAST").build(), routeCallback);
      castContext.getSessionManager().addSessionManagerListener(sessionListener);
   }

   private void switchToPlayer() {
      // The guard makes repeated session-end events harmless once the local provider is active
      // again.
      if (player.getActiveProviderType() != ProviderType.PLAYER_PROVIDER) {
         showCastingOverlay(false);
         // The position is captured before the provider switch and reload, then applied to the
         // reloaded local provider.
         double playerPosition = playerModel.getPosition();
         player.setActiveProviderType(ProviderType.PLAYER_PROVIDER);
         player.reloadItem(player.getCurrentItem());
         // Seconds to milliseconds: 12.7 s gives 12700 ms.
         player.getProvider(ProviderType.PLAYER_PROVIDER).setPosition((long)(playerPosition * 1000L));
         playerDelegate.onCastingChanged(false);
      }

   }

   // Keeps the cast provider's id in step with the local provider.
   private void onCastRouteSelected(MediaRouter.RouteInfo route) {
      // Needed before the overlay is built, because the overlay text uses this name.
      castDeviceName = route.getName();
      if (playerProvider == null) {
         playerProvider = player.getProvider(ProviderType.PLAYER_PROVIDER);
      }

      BaseProvider castProvider = player.getProvider(ProviderType.CAST_PROVIDER);
      if (!TextUtils.equals(castProvider.getProviderId(), playerProvider.getProviderId())) {
         castProvider.setProviderId(playerProvider.getProviderId());
      }

   }

   /**
    * The cast provider is given the local provider's id, URL and item JSON, starting at the model
    * position with autoplay and preload off and rate 1.0. Registering the status callback is the
    * last step, after the provider switch and overlay.
    */
   private void startCasting(CastSession session, BaseProvider localProvider) {
      try {
         playerProvider = localProvider;
         int index;
         // Items with stream settings get index -1, so the caption check is skipped for them.
         if (player.getCurrentItem().getStreamSettings() != null) {
            index = -1;
         } else {
            index = playerModel.getCurrentIndex();
         }

         float position = (float)playerModel.getPosition();
         provider.load(localProvider.getProviderId(), localProvider.mediaUrl, "", localProvider.itemJson, null, false, position, false, 1.0F);
         if (index >= 0) {
            applyCaptions(playerModel.getPlaylistItem(index));
         }

         player.setActiveProviderType(ProviderType.CAST_PROVIDER);
         playerDelegate.onCastingChanged(true);
         showCastingOverlay(true);
         session.getRemoteMediaClient().registerCallback(mediaStatusCallback);
      } catch (Throwable e) {
         // Any failure shows a short toast and ends the session.
         Toast.makeText(context, R.string.casting_not_supported, Toast.LENGTH_SHORT).show();
         castContext.getSessionManager().endCurrentSession(true);
      }

   }

   /**
    * Captions are turned off when no track's path ends in .vtt; an item with no caption tracks
    * also turns them off, and a null item changes nothing.
    */
   private void applyCaptions(PlaylistItem item) {
      if (item != null) {
         boolean noVttCaptions = true;

         for (CaptionTrack track : item.getCaptions()) {
            if (MediaUtils.isVttUrl(track.getFile())) {
               noVttCaptions = false;
               break;
            }
         }

         if (noVttCaptions) {
            player.disableCaptions();
         }
      }

   }

   /**
    * The overlay is built on each show, so its text and size follow the current device and container.
    */
   private void showCastingOverlay(boolean visible) {
      if (visible) {
         if (castLayout == null) {
            // The text sits at one seventh of the container height: 700 px gives a 100 px top
            // margin.
            int height = container.getHeight();
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String text = context.getString(R.string.casting_to, castDeviceName);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setText(text);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_TOP);
            params.setMargins(0, height / 7, 0, 0);
            textView.setLayoutParams(params);
            // At 100 px or less the overlay is added with no text.
            if (height > 100) {
               layout.addView(textView);
            }

            castLayout = layout;
         }

         container.addView(castLayout);
      } else {
         // The next show builds the layout again, for the device then selected.
         container.removeView(castLayout);
         castLayout = null;
      }

   }

   /**
    * Relies on playerProvider already being set by a route selection, because stop() is called on
    * it directly.
    */
   private void onCastSessionStarting() {
      PlayerState state = playerModel.getState();
      // Local playback is stopped only when playing or buffering, so the receiver is not competing
      // with it.
      if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
         playerProvider.stop();
      }

      shouldResume = playerModel.shouldResume();
      if (shouldResume) {
         player.getBridge().getPlaylistApi().suspend();
      }

   }

   @Override
   public final void onPlaylistItem(PlaylistItemEvent event) {
      // Tracks are refreshed on every item change; captions are re-checked only while the cast
      // provider is active.
      player.refreshTracks();
      if (player.getActiveProviderType() == ProviderType.CAST_PROVIDER) {
         applyCaptions(event.getPlaylistItem());
      }

   }
}
