/*
 * Event for a paused video presentation, holding the participant, conference, key and timestamp.
 * The Jackson type name VideoPresentationPause differs from the class name, and getType returns
 * that same shorter name, so matching on the class name would not find it.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;

@JsonTypeName("VideoPresentationPause")
@JsonIgnoreProperties(ignoreUnknown = true)
@AnnotationEvent(service = AnnotationServiceType.VideoPresentationService)
@FromWebsocket
public class VideoPresentationPaused extends Event {
    @NoDocumentation
    public VideoPresentationPaused() {
    }

    /**
     * The JSON key is userId; Java code reads it as participantId.
     */
    @JsonProperty("userId")
    public String participantId;

    public String conferenceId;
    public String key;
    /**
     * Stays 0 when absent from the JSON.
     */
    public long timestamp;

    @Override
    @NoDocumentation
    public String getType() {
        return "VideoPresentationPause";
    }
}
