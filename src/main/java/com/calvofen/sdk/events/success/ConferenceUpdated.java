/*
 * A status snapshot of a conference for the application: the constructor stores its five arguments
 * as given, and the participant list is kept by reference, not copied.
 */
package com.calvofen.sdk.events.success;

import com.calvofen.sdk.models.ParticipantNotification;
import java.util.List;

/**
 * Posted when a subscribed conference's status changed.
 */
public class ConferenceUpdated {
    public String conferenceId;
    public String conferenceAlias;
    public boolean isLive;
    public long startTimestamp;
    public List<ParticipantNotification> participants;

    public ConferenceUpdated(String conferenceId, String conferenceAlias, boolean isLive, long startTimestamp, List<ParticipantNotification> participants) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
        this.isLive = isLive;
        this.startTimestamp = startTimestamp;
        this.participants = participants;
    }
}
