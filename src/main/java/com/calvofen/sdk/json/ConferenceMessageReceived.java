/*
 * Event for a message received in a conference, selected by the type id ConferenceMessageReceived.
 * The same literal appears in the annotation, in getType and in Event's table.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("ConferenceMessageReceived")
@InternalEvent
@FromWebsocket
public class ConferenceMessageReceived extends Event {

    @JsonProperty("conference_id")
    public String conferenceId;
    @JsonProperty("user_id")
    public String userId;
    @JsonProperty("message_type")
    public String messageType;
    /**
     * Without annotations, message and externalId map to JSON keys of the same names.
     */
    public String message;
    public String externalId;

    @NoDocumentation
    @Override
    public String getType() {
        return "ConferenceMessageReceived";
    }
}
