/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): only the connection states the
 * media engine reports.
 */
package org.webrtc;

public class PeerConnection {
    public enum PeerConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        FAILED,
        CLOSED
    }

    private PeerConnection() {
    }
}
