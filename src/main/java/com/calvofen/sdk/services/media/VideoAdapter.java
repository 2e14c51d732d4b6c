package com.calvofen.sdk.services.media;

/**
 * Told each session description the conference offers, to adapt the video it sends.
 */
public interface VideoAdapter {
    void updateSDP(String sdp);
}
