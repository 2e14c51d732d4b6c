package com.calvofen.android.media.errors;

/**
 * A media engine error: a media stream failed.
 */
public class MediaStreamError extends MediaEngineException {

    public MediaStreamError() {
        super();
    }

    public MediaStreamError(String message) {
        super(message);
    }
}
