// Stand-in for the Google Cast framework: the media sent to the receiver (URL, MIME type, stream
// type, metadata, tracks).
package com.google.android.gms.cast;

import java.util.ArrayList;
import java.util.List;

public final class MediaInfo {
    private final String contentId;
    private String contentType;
    private int streamType;
    private MediaMetadata metadata;
    private List<MediaTrack> mediaTracks;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getStreamType() {
        return streamType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    /**
     * Empty when no tracks were set.
     */
    public List<MediaTrack> getMediaTracks() {
        return mediaTracks != null ? mediaTracks : new ArrayList<>();
    }

    public static class Builder {
        private final MediaInfo info;

        /**
         * Takes any content ID, null or empty included, unlike the Cast framework, whose builder
         * throws IllegalArgumentException for a null or empty one.
         */
        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setMediaTracks(List<MediaTrack> mediaTracks) {
            info.mediaTracks = mediaTracks;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
