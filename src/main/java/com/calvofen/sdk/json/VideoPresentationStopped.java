/*
 * Event for a stopped video presentation, holding participant, conference and key but no
 * timestamp; getType returns the VideoPresentationStopped name used by @JsonTypeName.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;

@JsonTypeName("VideoPresentationStopped")
@JsonIgnoreProperties(ignoreUnknown = true)
@AnnotationEvent(service = AnnotationServiceType.VideoPresentationService)
@FromWebsocket
public class VideoPresentationStopped extends Event {

    /**
     * Public no-argument constructor Jackson uses to instantiate before setting the public fields.
     */
    @NoDocumentation
    public VideoPresentationStopped() {
    }

    /**
     * Bound to the JSON key userId, not participantId.
     */
    @JsonProperty("userId")
    public String participantId;

    public String conferenceId;
    public String key;

    @Override
    @NoDocumentation
    public String getType() {
        return "VideoPresentationStopped";
    }
}
