/*
 * Deserializes the websocket message typed ParticipantJoinedNotification, which holds a conference
 * reference and one participant, and converts it through to() into a
 * ParticipantJoinedNotificationEvent. getType returns the constant that is also used as the
 * Jackson type name.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.ParticipantNotification;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.push.center.subscription.event.ParticipantJoinedNotificationEvent;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;
import com.calvofen.sdk.utils.Opt;

@JsonTypeName(WebSocketParticipantJoined.JSONTYPENAME)
@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
@InternalEvent
public class WebSocketParticipantJoined extends Event {
    public static final String JSONTYPENAME = "ParticipantJoinedNotification";
    public EventConference conference;
    public EventParticipant participant;

    /**
     * Builds the conference id and alias, then a ParticipantNotification from the participant's
     * userId and a ParticipantInfo. Every value comes from a separate Opt chain with an
     * empty-string default, so an absent conference or participant yields empty strings.
     */
    public ParticipantJoinedNotificationEvent to() {
        return new ParticipantJoinedNotificationEvent(
                Opt.of(conference).then(conf -> conf.conferenceId).or(""),
                Opt.of(conference).then(conf -> conf.conferenceAlias).or(""),
                new ParticipantNotification(
                        Opt.of(participant).then(part -> part.userId).or(""),
                        new ParticipantInfo(
                                Opt.of(participant).then(part -> part.externalName).or(""),
                                Opt.of(participant).then(part -> part.externalId).or(""),
                                Opt.of(participant).then(part -> part.externalAvatarUrl).or("")),
                        ConferenceParticipantStatus.ON_AIR
                )
        );
    }

    @Override
    public String getType() {
        return JSONTYPENAME;
    }
}
