/*
 * Carries the conference and the participant added to it; the constructor stores both references
 * as given, in public fields.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;

/**
 * A participant was added to the conference.
 */
public class ParticipantAddedEvent {
    public Conference conference;
    public Participant participant;

    public ParticipantAddedEvent(Conference conference, Participant participant) {
        this.conference = conference;
        this.participant = participant;
    }
}
