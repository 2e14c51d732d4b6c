/*
 * Stores each session description it receives, replacing the previous one; getLastSdp returns null
 * until the first arrives.
 */
package com.calvofen.sdk.services.media;

/**
 * Keeps the last session description offered.
 */
public class DefaultVideoAdapter implements VideoAdapter {
    private String lastSdp;

    @Override
    public void updateSDP(String sdp) {
        this.lastSdp = sdp;
    }

    public String getLastSdp() {
        return lastSdp;
    }
}
