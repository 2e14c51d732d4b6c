/*
 * Read by Jackson from the socket's ConferenceStatusUpdated message: confId, confAlias and live
 * map to readable fields, and unknown properties are skipped. asParticipants turns the raw
 * participant entries into ParticipantNotification objects for the application.
 */
package com.calvofen.sdk.events.success;

import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.ParticipantNotification;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.services.notification.internal.EventParticipant;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.ArrayList;
import java.util.List;

/**
 * The status of a conference this participant subscribed to: live or not, since when, who is in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(SubscribedConferenceUpdatedEvent.TYPE)
@FromWebsocket
public class SubscribedConferenceUpdatedEvent extends Event {
    /**
     * Used both as the Jackson type name and by getType, so the two always match.
     */
    public static final String TYPE = "ConferenceStatusUpdated";

    @JsonProperty("confId")
    public String conferenceId;
    @JsonProperty("confAlias")
    public String conferenceAlias;
    @JsonProperty("startTimestamp")
    public long startTimestamp;
    @JsonProperty("live")
    public boolean isLive;
    public List<EventParticipant> participants;

    public SubscribedConferenceUpdatedEvent() {
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public List<ParticipantNotification> asParticipants() {
        // The list goes through Opt with an empty-list default, and each field with an
        // empty-string default, so an entry with userId "u1" and no other data becomes "u1", a
        // ParticipantInfo of three empty strings, and the status that fromString gives for "".
        return Map.map(Opt.of(participants).or(new ArrayList<>()), part -> new ParticipantNotification(
                Opt.of(part).then(p -> p.userId).or(""),
                new ParticipantInfo(
                        Opt.of(part).then(p -> p.externalName).or(""),
                        Opt.of(part).then(p -> p.externalId).or(""),
                        Opt.of(part).then(p -> p.externalAvatarUrl).or("")
                ),
                ConferenceParticipantStatus.fromString(Opt.of(part).then(p -> p.status).or(""))
        ));
    }
}
