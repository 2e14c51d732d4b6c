package com.calvofen.sdk.authent.exceptions;

/**
 * Thrown when the consumer key and secret are refused.
 */
public class InvalidKeySecretPairException extends Exception {

    public InvalidKeySecretPairException() {
        super();
    }

    public InvalidKeySecretPairException(String message) {
        super(message);
    }
}
