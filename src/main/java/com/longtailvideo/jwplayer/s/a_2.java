package com.longtailvideo.jwplayer.s;

/**
 * Reordering these constants changes their ordinal() values, so add new ones at the end.
 */
public enum a_2 {

    /**
     * Bad internet connection
     */
    badConnection,

    /**
     * Can't load the player
     */
    cantLoadPlayer,

    /**
     * Can't play the video
     */
    cantPlayVideo,

    /**
     * Livestream is down
     */
    liveStreamDown,

    /**
     * Protected Content
     */
    protectedContent,

    /**
     * Unspecified technical error
     */
    technicalError
}
