/*
 * Holds a participant who left, together with the id and alias of the conference they left. The
 * constructor stores all three public fields as given, without checks, so any of them may be null.
 */
package com.calvofen.sdk.push.center.subscription.event;

import com.calvofen.sdk.models.ParticipantNotification;

/**
 * Posted when a participant leaves a subscribed conference.
 */
public class ParticipantLeftNotificationEvent implements BaseNotificationEvent {
    public String conferenceId;
    public String conferenceAlias;
    public ParticipantNotification participant;

    public ParticipantLeftNotificationEvent(String conferenceId, String conferenceAlias, ParticipantNotification participant) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
        this.participant = participant;
    }
}
