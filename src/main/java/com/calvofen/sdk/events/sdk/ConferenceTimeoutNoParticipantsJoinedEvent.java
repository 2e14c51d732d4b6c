package com.calvofen.sdk.events.sdk;

/**
 * Posted when nobody joined the conference within the timeout (ms); the conference is left.
 */
public class ConferenceTimeoutNoParticipantsJoinedEvent {
    public long timeout;

    public ConferenceTimeoutNoParticipantsJoinedEvent(long timeout) {
        this.timeout = timeout;
    }
}
