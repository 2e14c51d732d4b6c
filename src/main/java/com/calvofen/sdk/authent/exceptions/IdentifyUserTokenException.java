package com.calvofen.sdk.authent.exceptions;

/**
 * Thrown when the user's access token cannot identify the user.
 */
public class IdentifyUserTokenException extends Exception {

    public IdentifyUserTokenException() {
        super();
    }

    public IdentifyUserTokenException(String message) {
        super(message);
    }
}
