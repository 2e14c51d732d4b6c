package com.calvofen.sdk.media.constraints;

/**
 * The media a participant sends when joining: audio (on by default) and video (off by default).
 */
public class Constraints {
    public boolean audio;
    public boolean video;

    public Constraints() {
        this(true);
    }

    public Constraints(boolean audio) {
        this(audio, false);
    }

    public Constraints(boolean audio, boolean video) {
        this.audio = audio;
        this.video = video;
    }
}
