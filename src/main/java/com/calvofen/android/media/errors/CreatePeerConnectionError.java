package com.calvofen.android.media.errors;

/**
 * A media engine error: a peer connection could not be made.
 */
public class CreatePeerConnectionError extends MediaEngineException {

    public CreatePeerConnectionError() {
        super();
    }

    public CreatePeerConnectionError(String message) {
        super(message);
    }
}
