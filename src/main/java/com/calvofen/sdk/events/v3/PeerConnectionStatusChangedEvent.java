/*
 * Pairs a peer id with its new WebRTC connection state; both fields are final, so the event cannot
 * change once built.
 */
package com.calvofen.sdk.events.v3;

import org.webrtc.PeerConnection;

/**
 * The connection to a peer changed state.
 */
public class PeerConnectionStatusChangedEvent {
    public final String peerId;
    public final PeerConnection.PeerConnectionState state;

    public PeerConnectionStatusChangedEvent(String peerId, PeerConnection.PeerConnectionState state) {
        this.peerId = peerId;
        this.state = state;
    }
}
