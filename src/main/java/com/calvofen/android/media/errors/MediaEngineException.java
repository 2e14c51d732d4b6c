package com.calvofen.android.media.errors;

/**
 * An error of the media engine: creating a peer connection, an answer, a stream or a device.
 */
public class MediaEngineException extends Exception {

    public MediaEngineException() {
        super();
    }

    public MediaEngineException(String message) {
        super(message);
    }
}
