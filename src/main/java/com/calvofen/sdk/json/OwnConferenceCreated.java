/*
 * Websocket event for a conference created by the current user, carrying the conference details
 * read from the conferenceInfo JSON key and a participant ID.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.models.v1.ConferenceInfos;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

@AnnotationEvent(service = AnnotationServiceType.ConferenceService)
@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket@InternalEvent
@JsonTypeName("OwnConferenceCreatedEvent")
public class OwnConferenceCreated extends Event {

    @JsonProperty("conferenceInfo")
    public ConferenceInfos conferenceInfos;

    public String participantId;

    @NoDocumentation
    public String getType() {
        // Returns the JsonTypeName literal, which differs from the class name, so getSimpleName
        // would not match it.
        return "OwnConferenceCreatedEvent";
    }
}
