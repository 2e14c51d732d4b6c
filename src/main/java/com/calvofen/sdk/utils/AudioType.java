package com.calvofen.sdk.utils;

/**
 * The sounds the SDK plays: the ring while an invitation waits (looping) and the hang-up tone.
 */
public enum AudioType {
    RING(true),
    HANGUP(false);

    private final boolean loop;

    AudioType(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }
}
