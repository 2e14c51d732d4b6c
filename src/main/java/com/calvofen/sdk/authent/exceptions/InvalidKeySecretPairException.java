package com.calvofen.sdk.authent.exceptions;

/**
 * Thrown when the consumer key and secret are refused (an I/O failure of the authenticator).
 */
public class InvalidKeySecretPairException extends java.io.IOException {

    public InvalidKeySecretPairException() {
        super();
    }

    public InvalidKeySecretPairException(String message) {
        super(message);
    }
}
