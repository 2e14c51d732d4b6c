/*
 * Websocket event listing invited contacts for a user, with the list read from the
 * externalRequestedEvents JSON key into contacts.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.models.v1.InvitedContact;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

import java.util.List;

@AnnotationEvent(service = AnnotationServiceType.ConferenceService)
@FromWebsocket
@InternalEvent
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("OwnExternalInvitationsSentEvent")
public class OwnExternalInvitationSentEvent extends Event {
    public String userId;

    @JsonProperty("externalRequestedEvents")
    public List<InvitedContact> contacts;

    @Override
    public String getType() {
        // The type string says "Invitations" while the class name says "Invitation", so
        // getSimpleName would not match; the literal keeps getType equal to JsonTypeName.
        return "OwnExternalInvitationsSentEvent";
    }
}
