/*
 * Event for the start of a video presentation, adding the url to the participant, conference, key
 * and timestamp fields; getType returns the VideoPresentationStarted name used by @JsonTypeName.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;

@JsonTypeName("VideoPresentationStarted")
@JsonIgnoreProperties(ignoreUnknown = true)
@AnnotationEvent(service = AnnotationServiceType.VideoPresentationService)
@FromWebsocket
public class VideoPresentationStarted extends Event {

    /**
     * Public no-argument constructor Jackson uses to instantiate before setting the public fields.
     */
    @NoDocumentation
    public VideoPresentationStarted() {
    }

    /**
     * Bound to the JSON key userId, not participantId.
     */
    @JsonProperty("userId")
    public String participantId;

    public String conferenceId;
    public String url;
    public long timestamp;
    public String key;

    @Override
    @NoDocumentation
    public String getType() {
        return "VideoPresentationStarted";
    }
}
