package com.calvofen.sdk.events.promises;

/**
 * Thrown when an action is not allowed to a listener of a voice-codec conference.
 */
public class InDolbyVoiceConferenceListenerException extends Exception {

    public InDolbyVoiceConferenceListenerException() {
        super();
    }
}
