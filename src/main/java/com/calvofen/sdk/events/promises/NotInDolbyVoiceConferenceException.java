package com.calvofen.sdk.events.promises;

/**
 * Thrown when an action needs a voice-codec conference and the current one is not.
 */
public class NotInDolbyVoiceConferenceException extends Exception {

    public NotInDolbyVoiceConferenceException() {
        super();
    }
}
