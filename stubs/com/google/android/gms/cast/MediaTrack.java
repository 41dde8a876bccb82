// Stand-in for the Google Cast framework: a media track (type 1 text; subtype 2 captions, 4 chapters).
package com.google.android.gms.cast;

public final class MediaTrack {
    private final long id;
    private final int type;
    private String name;
    private String contentId;
    private int subtype;

    private MediaTrack(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContentId() {
        return contentId;
    }

    public int getSubtype() {
        return subtype;
    }

    public static class Builder {
        private final MediaTrack track;

        /**
         * Accepts any track type, unlike the Cast framework, whose builder throws
         * IllegalArgumentException for an invalid one.
         */
        public Builder(long id, int type) {
            track = new MediaTrack(id, type);
        }

        public Builder setName(String name) {
            track.name = name;
            return this;
        }

        public Builder setContentId(String contentId) {
            track.contentId = contentId;
            return this;
        }

        public Builder setSubtype(int subtype) {
            track.subtype = subtype;
            return this;
        }

        public MediaTrack build() {
            return track;
        }
    }
}
