/*
 * Event carrying a broadcast message and the id of its sender, decoded when the JSON type is
 * BroadcastEvent. Unknown JSON keys are skipped.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(BroadcastEvent.TYPE)
@AnnotationEvent(service = AnnotationServiceType.CommandService)
@FromWebsocket
public class BroadcastEvent extends Event {

    public static final String TYPE = "BroadcastEvent";

    @NoDocumentation
    public BroadcastEvent() {

    }

    @NoDocumentation
    public BroadcastEvent(String message) {
        this.message = message;
    }

    @JsonProperty("message")
    public String message;

    /**
     * Filled from the JSON key from, not participantId.
     */
    @JsonProperty("from")
    public String participantId;


    @NoDocumentation
    @Override
    public String getType() {
        return TYPE;
    }
}
