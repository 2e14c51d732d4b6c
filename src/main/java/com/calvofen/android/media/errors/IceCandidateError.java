package com.calvofen.android.media.errors;

/**
 * A media engine error: a network candidate could not be used.
 */
public class IceCandidateError extends MediaEngineException {

    public IceCandidateError() {
        super();
    }

    public IceCandidateError(String message) {
        super(message);
    }
}
