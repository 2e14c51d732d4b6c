package com.calvofen.sdk.events.sdk;

/**
 * Posted when the SDK logged out.
 */
public class SdkLogoutSuccessEvent {
    public String message;

    public SdkLogoutSuccessEvent(String message) {
        this.message = message;
    }
}
