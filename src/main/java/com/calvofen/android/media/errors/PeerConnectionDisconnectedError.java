package com.calvofen.android.media.errors;

/**
 * A media engine error: a peer connection was disconnected.
 */
public class PeerConnectionDisconnectedError extends MediaEngineException {

    public PeerConnectionDisconnectedError() {
        super();
    }

    public PeerConnectionDisconnectedError(String message) {
        super(message);
    }
}
