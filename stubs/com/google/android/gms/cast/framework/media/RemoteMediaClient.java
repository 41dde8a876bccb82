// Stand-in for the Google Cast framework: the cast device's media player, driven through a session.
// It keeps the loaded media, active tracks, player state (1 idle, 2 playing, 3 paused, 4 buffering)
// with its idle reason (1 finished, 2 canceled), position and duration in ms, rate and mute; every
// call is answered through a PendingResult, and registered callbacks hear every status change.
// The host's side can make loads fail and move the player (state, position, duration).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();
    private MediaInfo mediaInfo;
    private int playerState = 1;
    private int idleReason;
    private long position;
    private long duration = -1L;
    private long[] activeTrackIds = new long[0];
    private double playbackRate = 1.0;
    private boolean mute;
    private boolean failLoads;

    /**
     * True while a media is loaded and not stopped.
     */
    public boolean hasMediaSession() {
        return mediaInfo != null;
    }

    public boolean isPlaying() {
        return playerState == 2;
    }

    public PendingResult load(MediaInfo info, MediaLoadOptions options) {
        if (failLoads) {
            return answer(false);
        }
        mediaInfo = info;
        position = options.getPlayPosition();
        activeTrackIds = new long[0];
        return changeState(options.getAutoplay() ? 2 : 3, 0);
    }

    public PendingResult play() {
        return hasMediaSession() ? changeState(2, 0) : answer(false);
    }

    public PendingResult pause() {
        return hasMediaSession() ? changeState(3, 0) : answer(false);
    }

    /**
     * Ends the media session: the player goes idle, canceled.
     */
    public PendingResult stop() {
        if (!hasMediaSession()) {
            return answer(false);
        }
        mediaInfo = null;
        return changeState(1, 2);
    }

    /**
     * Resume state 1 plays after the seek, 2 pauses, any other keeps the player's state.
     */
    public PendingResult seek(long position, int resumeState) {
        if (!hasMediaSession()) {
            return answer(false);
        }
        this.position = position;
        return changeState(resumeState == 1 ? 2 : resumeState == 2 ? 3 : playerState, idleReason);
    }

    public PendingResult setPlaybackRate(double rate) {
        if (!hasMediaSession()) {
            return answer(false);
        }
        playbackRate = rate;
        return changed();
    }

    public PendingResult setStreamMute(boolean muted) {
        if (!hasMediaSession()) {
            return answer(false);
        }
        mute = muted;
        return changed();
    }

    public PendingResult setActiveMediaTracks(long[] trackIds) {
        if (!hasMediaSession()) {
            return answer(false);
        }
        activeTrackIds = trackIds.clone();
        return changed();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStatus getMediaStatus() {
        return new MediaStatus(playerState, idleReason, activeTrackIds.clone(), playbackRate, mute);
    }

    public long getApproximateStreamPosition() {
        return position;
    }

    /**
     * -1 when unknown.
     */
    public long getStreamDuration() {
        return duration;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Host side: while set, every load fails and loads nothing.
     */
    public void setFailLoads(boolean failLoads) {
        this.failLoads = failLoads;
    }

    /**
     * Host side: the device's player moves to a state (with its idle reason, 0 when not idle).
     */
    public void updateStatus(int playerState, int idleReason) {
        changeState(playerState, idleReason);
    }

    /**
     * Host side: the device's playback position, in ms.
     */
    public void setStreamPosition(long position) {
        this.position = position;
    }

    /**
     * Host side: the loaded media's duration, in ms.
     */
    public void setStreamDuration(long duration) {
        this.duration = duration;
    }

    private PendingResult changeState(int playerState, int idleReason) {
        this.playerState = playerState;
        this.idleReason = idleReason;
        return changed();
    }

    private PendingResult changed() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
        return answer(true);
    }

    private static PendingResult answer(boolean success) {
        return new PendingResult(new Status(success));
    }

    public abstract static class Callback {
        public abstract void onStatusUpdated();
    }
}
