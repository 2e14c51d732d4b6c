package com.calvofen.sdk.events.error;

/**
 * Posted when switching the camera failed, with the reason.
 */
public class CameraSwitchErrorEvent {
    public String message;

    public CameraSwitchErrorEvent(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
