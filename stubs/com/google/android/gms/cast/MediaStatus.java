// Stand-in for the Google Cast framework: a snapshot of the receiver's player. Player states: 1 idle,
// 2 playing, 3 paused, 4 buffering. Idle reasons: 0 none, 1 finished, 2 canceled, 3 interrupted,
// 4 error.
package com.google.android.gms.cast;

public final class MediaStatus {
    private final int playerState;
    private final int idleReason;
    private final long[] activeTrackIds;
    private final double playbackRate;
    private final boolean mute;

    public MediaStatus(int playerState, int idleReason, long[] activeTrackIds, double playbackRate, boolean mute) {
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.activeTrackIds = activeTrackIds;
        this.playbackRate = playbackRate;
        this.mute = mute;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public boolean isMute() {
        return mute;
    }
}
