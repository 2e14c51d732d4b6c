/*
 * Event for a play action on a video presentation, with participant, conference, key and
 * timestamp; getType returns the same VideoPresentationPlay name used by @JsonTypeName.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;

@JsonTypeName("VideoPresentationPlay")
@JsonIgnoreProperties(ignoreUnknown = true)
@AnnotationEvent(service = AnnotationServiceType.VideoPresentationService)
@FromWebsocket
public class VideoPresentationPlay extends Event {

    /**
     * Public no-argument constructor Jackson uses to instantiate before setting the public fields.
     */
    @NoDocumentation
    public VideoPresentationPlay() {
    }

    /**
     * Bound to the JSON key userId, not participantId.
     */
    @JsonProperty("userId")
    public String participantId;

    public long timestamp;
    public String key;
    public String conferenceId;

    @Override
    @NoDocumentation
    public String getType() {
        return "VideoPresentationPlay";
    }
}
