package com.calvofen.android.media.errors;

/**
 * A media engine error: a remote session description could not be set.
 */
public class RemoteDescriptionError extends MediaEngineException {

    public RemoteDescriptionError() {
        super();
    }

    public RemoteDescriptionError(String message) {
        super(message);
    }
}
