package com.calvofen.sdk.exceptions;

/**
 * Thrown when the SDK is used before it is initialized.
 */
public class CalvofenSDKNotInitiliazedException extends IllegalStateException {

    public CalvofenSDKNotInitiliazedException() {
        super();
    }
}
