/*
 * Carries a subscribed conference's status as public mutable fields that the constructor fills
 * once: its id and alias, whether it is live, its start timestamp and its participants'
 * notifications. The list is stored as given.
 */
package com.calvofen.sdk.services.notification.events;

import com.calvofen.sdk.models.ParticipantNotification;
import java.util.List;

/**
 * The status of a subscribed conference: live or not, since when, and its participants.
 */
public class ConferenceStatusNotificationEvent {
    public String conferenceId;
    public String conferenceAlias;
    public boolean isLive;
    public long startTimestamp;
    public List<ParticipantNotification> participants;

    public ConferenceStatusNotificationEvent(String conferenceId, String conferenceAlias, boolean isLive, long startTimestamp, List<ParticipantNotification> participants) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
        this.isLive = isLive;
        this.startTimestamp = startTimestamp;
        this.participants = participants;
    }
}
