package com.calvofen.sdk.events.error;

/**
 * Posted when subscribing to a conference failed, with the reason.
 */
public class SubscribeConferenceErrorEvent {
    public String message;

    public SubscribeConferenceErrorEvent(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
