/*
 * Player provider that sends commands to a Cast receiver through the media client of the current
 * session. Each command first looks up the client; with no session, it is dropped or only adjusts
 * local flags. Results come back through status listeners, which report to the controller or
 * dispatch bridge events. pendingPlay remembers a play that could not be delivered, and a later
 * successful load honours it. seekInProgress is read by CastController's status callback to hold
 * back progress updates.
 */
package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.player.PlayerModel;
import com.longtailvideo.jwplayer.player.PlayerState;
import com.longtailvideo.jwplayer.player.ProviderState;
import com.longtailvideo.jwplayer.player.providers.BaseProvider;

import java.util.List;

public final class RemoteCastPlayer extends BaseProvider {
   private final CastContext castContext;
   private final PlayerModel model;
   /**
    * Set when play could not reach the receiver; cleared by pause failure, stop or a client-less
    * pause.
    */
   private boolean pendingPlay;
   /**
    * True from the moment a seek is sent until its result arrives, whether it succeeded or not.
    */
   boolean seekInProgress;

   public RemoteCastPlayer(PlayerConfig config, CastContext castContext, PlayerModel model) {
      super(config);
      this.castContext = castContext;
      this.model = model;
   }

   private RemoteMediaClient getRemoteMediaClient() {
      CastSession session = castContext.getSessionManager().getCurrentCastSession();
      // Null when no cast session is current.
      return session != null ? session.getRemoteMediaClient() : null;
   }

   @Override
   public final void play() {
      RemoteMediaClient client = this.getRemoteMediaClient();
      if (client != null && client.hasMediaSession()) {
         // On failure the play is kept as pending and retried after the next successful load.
         PendingResult.StatusListener listener = status -> {
            if (status.isSuccess()) {
               controller.onStateChanged(getProviderId(), ProviderState.PLAYING);
            } else {
               this.pendingPlay = true;
            }

         };
         client.play().addStatusListener(listener);
      } else {
         this.pendingPlay = true;
      }
   }

   @Override
   public final void pause() {
      RemoteMediaClient client = this.getRemoteMediaClient();
      if (client != null && client.hasMediaSession()) {
         // A successful pause reports nothing here; the receiver's status update reports PAUSED.
         PendingResult.StatusListener listener = pausedResult -> {
            if (!pausedResult.isSuccess()) {
               this.pendingPlay = false;
            }

         };
         client.pause().addStatusListener(listener);
      } else {
         this.pendingPlay = false;
      }
   }

   @Override
   public final void stop() {
      RemoteMediaClient client = this.getRemoteMediaClient();
      if (client != null && client.hasMediaSession()) {
         // Stopping always clears the pending play, whatever the result.
         PendingResult.StatusListener listener = stoppedResult -> this.pendingPlay = false;
         client.stop().addStatusListener(listener);
      } else {
         this.pendingPlay = false;
      }
   }

   @Override
   public final void seek(float position) {
      RemoteMediaClient client = this.getRemoteMediaClient();
      if (client != null && client.hasMediaSession()) {
         // Progress updates stay stopped until the receiver answers the seek.
         controller.stopProgressUpdates();
         PendingResult.StatusListener listener = seekedResult -> {
            if (seekedResult.isSuccess()) {
               // The event name and the provider id are passed single-quoted.
               controller.getBridge().dispatchEvent("'seeked'", quote(getProviderId()));
            }
            seekInProgress = false;
         };
         seekInProgress = true;
         // The cast binds before the multiplication, so whole seconds are sent: 12.7 becomes 12000
         // ms. Without a media session the seek is ignored.
         client.seek((long) position * 1000L, 1).addStatusListener(listener);
      }
   }

   @Override
   public final boolean setFullscreen(boolean fullscreen) {
      // Fullscreen is never handled by the receiver.
      return false;
   }

   @Override
   public final void setPlaybackRate(float rate) {
      PendingResult.StatusListener listener = (playbackRateResult) -> {
         if (playbackRateResult.isSuccess()) {
            // The rate change is reported only after the receiver confirms it.
            controller.onPlaybackRateChanged(getProviderId(), rate);
         }

      };
      RemoteMediaClient client = this.getRemoteMediaClient();
      if (client != null) {
         client.setPlaybackRate(rate).addStatusListener(listener);
      }
   }

   @Override
   public final void mute(boolean muted) {
      RemoteMediaClient client = getRemoteMediaClient();
      if (client != null) {
         client.setStreamMute(muted);
      }

   }

   @Override
   public final void setCurrentAudioTrack(int index) {
   }

   @Override
   public final void setCurrentQuality(int index) {
   }

   @Override
   public final void setSubtitlesTrack(int index) {
      RemoteMediaClient client = getRemoteMediaClient();
      if (client != null) {
         // Track ids start at 1 (see MediaUtils.parseTracks), so an index of 0 or below clears all
         // tracks. An index with no matching track, or media with no tracks, changes nothing.
         if (index > 0) {
            MediaInfo info = client.getMediaInfo();
            if (info != null && info.getMediaTracks() != null) {
               for (MediaTrack track : info.getMediaTracks()) {
                  if (track.getId() == index) {
                     this.getRemoteMediaClient().setActiveMediaTracks(new long[]{index});
                  }
               }
            }
         } else {
            client.setActiveMediaTracks(new long[0]);
         }
      }

   }

   @Override
   public final void load(String providerId, String url, String mediaType, String itemJson, String extras, boolean autoplay, float seekTo, boolean preload, float playbackRate) {
      // Loading first stops the current item and clears any seek state, so earlier listeners do
      // not leave flags behind.
      super.load(providerId, url, mediaType, itemJson, extras, autoplay, seekTo, preload, playbackRate);
      stop();
      seekInProgress = false;

      // An unsupported URL loads nothing and reports no error.
      if (MediaUtils.isSupportedUrl(url)) {
         PlayerState state = model.getState();
         // Autoplay follows the local model: a paused or completed player loads the item without
         // starting it.
         boolean shouldAutoplay = state != PlayerState.PAUSED && state != PlayerState.COMPLETE;
         // As with seek, seconds are truncated before conversion: 95.6 gives 95000 ms.
         int position = (int) seekTo * 1000;
         List<MediaTrack> tracks = MediaUtils.parseTracks(itemJson);
         MediaMetadata metadata = MediaUtils.parseMetadata(itemJson);
         MediaInfo info = MediaUtils.buildMediaInfo(this.mediaUrl, metadata, tracks);
         MediaLoadOptions options = (new MediaLoadOptions.Builder()).setAutoplay(shouldAutoplay).setPlayPosition(position).build();
         RemoteMediaClient client = this.getRemoteMediaClient();
         if (client != null) {
            PendingResult.StatusListener listener = (status) -> {
               this.onItemLoaded(status);
            };
            client.load(info, options).addStatusListener(listener);
         }
      }

   }

   private void onItemLoaded(Status status) {
      if (status.isSuccess()) {
         RemoteMediaClient client = getRemoteMediaClient();
         if (getProviderId() != null && client != null) {
            // Position is sent in whole seconds: 95400 ms becomes "95".
            String position = String.valueOf(client.getApproximateStreamPosition() / 1000L);
            controller.getBridge().dispatchEvent("'itemLoaded'", quote(getProviderId()), position);
            if (client.isPlaying()) {
               controller.onStateChanged(getProviderId(), ProviderState.PLAYING);
            } else if (pendingPlay) {
               play();
            }
         }

      } else {
         // On failure the player moves to the next item while one remains: with 3 items, index 1
         // goes on to the next and index 2 ends the session.
         boolean hasNextItem = config != null && config.getPlaylist() != null && model.getCurrentIndex() < config.getPlaylist().size() - 1;

         if (hasNextItem) {
            controller.onError(getProviderId(), "Failed to load an item. Falling back to next item");
            controller.getBridge().getPlaylistApi().next();
         } else {
            controller.onError(getProviderId(), "Failed to load an item. Ending of cast session");
            castContext.getSessionManager().endCurrentSession(true);
         }

      }
   }

   private static String quote(String value) {
      // Wraps the value in single quotes, so "abc" becomes "'abc'"; quotes inside the value are
      // not escaped.
      return String.format("'%s'", value);
   }

   @Override
   public final long getPosition() {
      RemoteMediaClient client = this.getRemoteMediaClient();
      long position;
      if (client != null) {
         position = client.getApproximateStreamPosition();
      } else {
         position = 0L;
      }

      return position;
   }

   @Override
   public final long getDuration() {
      RemoteMediaClient client = this.getRemoteMediaClient();
      long duration;
      if (client != null) {
         duration = client.getStreamDuration();
      } else {
         duration = 0L;
      }

      // A duration of -1 is reported as 0.
      if (duration == -1L) {
         duration = 0L;
      }

      return duration;
   }

   @Override
   public final void setPosition(long position) {
   }

   @Override
   public final long getAbsolutePosition() {
      // Never negative, because it returns the absolute value of getPosition.
      return Math.abs(this.getPosition());
   }
}
