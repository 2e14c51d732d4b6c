package com.calvofen.sdk.exceptions;

/**
 * Thrown when the screen capture service could not be started.
 */
public class ScreenCapturerServiceStartException extends Exception {

    public ScreenCapturerServiceStartException() {
        super();
    }
}
