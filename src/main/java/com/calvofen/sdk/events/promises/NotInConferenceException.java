package com.calvofen.sdk.events.promises;

/**
 * Thrown when an action needs a conference and the local participant is in none.
 */
public class NotInConferenceException extends Exception {

    public NotInConferenceException() {
        super();
    }
}
