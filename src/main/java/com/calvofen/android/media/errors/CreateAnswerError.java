package com.calvofen.android.media.errors;

/**
 * A media engine error: the answer to a remote offer could not be made.
 */
public class CreateAnswerError extends MediaEngineException {

    public CreateAnswerError() {
        super();
    }

    public CreateAnswerError(String message) {
        super(message);
    }
}
