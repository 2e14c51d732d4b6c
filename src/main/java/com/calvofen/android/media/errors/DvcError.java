package com.calvofen.android.media.errors;

/**
 * A media engine error: the voice codec reported an error.
 */
public class DvcError extends MediaEngineException {

    public DvcError() {
        super();
    }

    public DvcError(String message) {
        super(message);
    }
}
