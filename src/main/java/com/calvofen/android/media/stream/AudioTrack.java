package com.calvofen.android.media.stream;

/**
 * An audio track of a media stream, named by its id.
 */
public class AudioTrack {
    private final String id;

    public AudioTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
