/*
 * Carries the conference and the participant whose details changed, as two public fields set by
 * the constructor and left open to reassignment.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;

/**
 * A participant of the conference changed (status, name, ...).
 */
public class ParticipantUpdatedEvent {
    public Conference conference;
    public Participant participant;

    public ParticipantUpdatedEvent(Conference conference, Participant participant) {
        this.conference = conference;
        this.participant = participant;
    }
}
