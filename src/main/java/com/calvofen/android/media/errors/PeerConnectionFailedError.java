package com.calvofen.android.media.errors;

/**
 * A media engine error: a peer connection failed.
 */
public class PeerConnectionFailedError extends MediaEngineException {

    public PeerConnectionFailedError() {
        super();
    }

    public PeerConnectionFailedError(String message) {
        super(message);
    }
}
