package com.calvofen.android.media.stream;

/**
 * A video track of a media stream, named by its id.
 */
public class VideoTrack {
    private final String id;

    public VideoTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
