package com.calvofen.sdk.utils;

/**
 * A short sound of the SoundPool: its asset, its ids in the platform pool and whether it is
 * loaded, wanted and looping.
 */
public class Sound {
    private final String name;
    private int soundId;
    private int streamId;
    private boolean loaded;
    private boolean play;
    private boolean loop;

    public Sound(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSoundId() {
        return soundId;
    }

    public Sound setId(int soundId) {
        this.soundId = soundId;
        return this;
    }

    public int getStreamId() {
        return streamId;
    }

    public Sound setStreamId(int streamId) {
        this.streamId = streamId;
        return this;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Sound setLoaded(boolean loaded) {
        this.loaded = loaded;
        return this;
    }

    public boolean isToPlay() {
        return play;
    }

    public Sound setPlay(boolean play) {
        this.play = play;
        return this;
    }

    public boolean isLoop() {
        return loop;
    }

    public Sound setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    /**
     * Forgets the platform ids; the pool has unloaded (or will unload) the sample.
     */
    public Sound unload() {
        this.soundId = 0;
        this.streamId = 0;
        return this;
    }
}
