package com.calvofen.sdk.media.peer;

/**
 * The local answer the engine made for a peer, sent to the server.
 */
public class SdpMessage {
    private final String peerId;
    private final SdpDescription description;

    public SdpMessage(String peerId, SdpDescription description) {
        this.peerId = peerId;
        this.description = description;
    }

    public String getPeerId() {
        return peerId;
    }

    public SdpDescription getDescription() {
        return description;
    }
}
