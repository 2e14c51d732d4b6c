package com.calvofen.sdk.events.error;

/**
 * The error of a participant that could not be added (its offer or answer failed).
 */
public class ParticipantAddedErrorEvent {
    public String message;

    public ParticipantAddedErrorEvent(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
