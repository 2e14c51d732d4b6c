package com.calvofen.sdk.exceptions;

/**
 * Thrown when a conference has no room for one more participant.
 */
public class ConferenceAtMaxCapacityError extends Exception {

    public ConferenceAtMaxCapacityError() {
        super();
    }
}
