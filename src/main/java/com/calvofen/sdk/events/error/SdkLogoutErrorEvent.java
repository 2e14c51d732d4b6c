package com.calvofen.sdk.events.error;

/**
 * Posted when logging out of the SDK failed, with the reason.
 */
public class SdkLogoutErrorEvent {
    public String message;

    public SdkLogoutErrorEvent(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
