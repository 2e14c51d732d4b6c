/*
 * A socket invitation that Jackson builds into this class from JSON, with the inviter read as a
 * nested object. The conference details come from "conferenceInfo" and the token from "confToken".
 * The getters derive the inviter's id and identity and return null when the message carries no
 * inviter, so callers need no null checks of their own.
 */
package com.calvofen.sdk.events.websocket;

import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.v1.Conference;
import com.calvofen.sdk.utils.FromWebsocket;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * An invitation to a conference, as the socket sends it; InvitationReceivedEvent is what the application receives.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(InternalInvitationReceivedEvent.TYPE)
@FromWebsocket
public class InternalInvitationReceivedEvent extends Event {
    /**
     * Type id Jackson matches for this class; it equals the name of the application-facing event,
     * not this class's name.
     */
    public static final String TYPE = "InvitationReceivedEvent";

    public String conferenceId;
    public String conferenceAlias;
    public String userId;
    public String participantId;
    @JsonProperty("externalId")
    public String externalId;
    @JsonProperty("externalName")
    public String externalName;
    @JsonProperty("externalAvatarUrl")
    public String externalAvatarUrl;
    /**
     * Nested JSON object; null when absent, which both inviter getters handle.
     */
    public ParticipantInviter inviter;
    @JsonProperty("conferenceInfo")
    public Conference conference;
    /**
     * Read from the JSON field "confToken"; the Java name differs from the wire name.
     */
    @JsonProperty("confToken")
    public String conference_token;

    public InternalInvitationReceivedEvent() {
    }

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Null both when there is no inviter and when the inviter has no userId.
     */
    public String getInviterId() {
        return null == inviter ? null : inviter.userId;
    }

    /**
     * Builds a new ParticipantInfo on every call, passing name, external id and avatar URL in that
     * order.
     */
    public ParticipantInfo getInviterParticipantInfo() {
        if (null == inviter) return null;
        return new ParticipantInfo(inviter.externalName, inviter.externalId, inviter.externalAvatarUrl);
    }

    /**
     * Who sent the invitation.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParticipantInviter {
        public String userId;
        public String externalId;
        public String externalName;
        public String externalAvatarUrl;
    }
}
