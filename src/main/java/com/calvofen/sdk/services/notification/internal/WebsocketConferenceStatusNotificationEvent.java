/*
 * Deserializes the websocket ConferenceStatusNotification, a snapshot of one conference with its
 * id, alias, start time, live flag and participant list. asParticipants turns that list into
 * ParticipantNotification models, and getType returns the constant used as the Jackson type name.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.ParticipantNotification;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

@JsonTypeName(WebsocketConferenceStatusNotificationEvent.JSONTYPENAME)
@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
public class WebsocketConferenceStatusNotificationEvent extends Event {
    public static final String JSONTYPENAME = "ConferenceStatusNotification";

    @JsonProperty(value = "confId")
    public String conferenceId;

    @JsonProperty(value = "confAlias")
    public String conferenceAlias;

    /**
     * This is a primitive long, so a payload without startTimestamp leaves it at 0 rather than
     * null.
     */
    @JsonProperty(value = "startTimestamp")
    public long startTimestamp;

    /**
     * When the live key is absent, this stays false.
     */
    @JsonProperty(value = "live")
    public boolean isLive;

    /**
     * This list may be null when the key is missing, and asParticipants handles that case.
     */
    public List<EventParticipant> participants;

    /**
     * A null list is replaced by an empty ArrayList, so the result is empty rather than null.
     * Unlike the joined and left events, each entry's status is parsed from its own status string
     * through fromString, with "" passed when that string is missing.
     */
    public List<ParticipantNotification> asParticipants() {
        return Map.map(Opt.of(participants).or(new ArrayList<>()), part -> new ParticipantNotification(
                Opt.of(part).then(p -> p.userId).or(""),
                new ParticipantInfo(
                        Opt.of(part).then(p -> p.externalName).or(""),
                        Opt.of(part).then(p -> p.externalId).or(""),
                        Opt.of(part).then(p -> p.externalAvatarUrl).or("")
                ),
                ConferenceParticipantStatus.fromString(
                        Opt.of(part).then(p -> p.status).or("")
                )
        ));
    }

    @Override
    @NoDocumentation
    public String getType() {
        return JSONTYPENAME;
    }
}
