/*
 * Carries a conference invitation to the SDK, built by copying every field of an
 * InternalInvitationReceivedEvent and pairing it with a Participant that stands for the inviter.
 * The id and type methods work out the conference's identity and kind with fallbacks. The id
 * method tries the copied conferenceId, then the nested conference's ID, then an empty string. The
 * type method reads the nested conference's type, or falls back to SDK_CONF. Several fields carry
 * JSON names that differ from the field name, such as confAlias, conferenceInfo and confToken.
 */
package com.calvofen.sdk.json;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.websocket.InternalInvitationReceivedEvent;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v1.Conference;
import com.calvofen.sdk.models.v1.ConferenceType;
import com.calvofen.sdk.utils.FromSDK;
import com.calvofen.sdk.utils.InternalEvent;

/**
 * This event should be received when an user is invited to a new conference
 */
@FromSDK
@InternalEvent
public class InvitationReceivedEvent extends Event {
    public String conferenceId;

    @JsonProperty("confAlias")
    public String conferenceAlias;

    @JsonProperty("userId")
    public String userId;

    @JsonProperty("participantId")
    public String participantId;

    @JsonProperty("externalId")
    public String externalId;

    @JsonProperty("externalName")
    public String externalName;

    @JsonProperty("externalAvatarUrl")
    public String externalAvatarUrl;

    public InternalInvitationReceivedEvent.ParticipantInviter inviter;

    @JsonProperty("conferenceInfo")
    public Conference conference;

    @JsonProperty("confToken")
    public String conference_token;

    /**
     * Supplied by the caller of the constructor rather than by the source event; getInviter
     * returns this, not the raw inviter field.
     */
    public Participant inviterParticipantRepresentation;

    @NoDocumentation
    public InvitationReceivedEvent(InternalInvitationReceivedEvent event, Participant inviterParticipantRepresentation) {
        // Plain reference assignment, so the nested conference and inviter objects are shared with
        // the source event, not copied.
        this.conferenceId = event.conferenceId;
        this.conferenceAlias = event.conferenceAlias;
        this.userId = event.userId;
        this.participantId = event.participantId;
        this.externalId = event.externalId;
        this.externalName = event.externalName;
        this.externalAvatarUrl = event.externalAvatarUrl;
        this.inviter = event.inviter;
        this.conference = event.conference;
        this.conference_token = event.conference_token;
        this.inviterParticipantRepresentation = inviterParticipantRepresentation;
    }

    /**
     * @return the conference invitation inviter, as a Participant
     */
    public Participant getInviter() {
        return inviterParticipantRepresentation;
    }

    /**
     * @return the conference ID or an empty string in case of error
     */
    public String id() {
        // TextUtils.isEmpty treats both null and "" as empty, so an empty conferenceId also falls
        // through to the nested conference.
        if (!TextUtils.isEmpty(conferenceId)) return conferenceId;
        if (conference != null) {
            String conferenceId = conference.getConferenceId();
            if (conferenceId != null) {
                return conferenceId;
            }
        }
        // Reached when conferenceId is empty and conference is null or has no ID; callers get ""
        // rather than null.
        return "";
    }

    /**
     * @return the conference type
     */
    public ConferenceType type() {
        // The type is checked for null before fromId, so a conference without a type takes the
        // SDK_CONF default.
        if (null != conference && conference.getConferenceType() != null) {
            return ConferenceType.fromId(conference.getConferenceType());
        }
        return ConferenceType.SDK_CONF;
    }

    @Override
    public String getType() {
        // Yields "InvitationReceivedEvent", the simple class name.
        return InvitationReceivedEvent.class.getSimpleName();
    }
}
