/*
 * Success event that carries a single float mos value and can be read from JSON as well as raised
 * by the SDK.
 */
package com.calvofen.sdk.events.sdk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.SuccessEvent;
import com.calvofen.sdk.utils.FromSDK;
import com.calvofen.sdk.utils.FromWebsocket;

/**
 * Gives Jackson the type name used for this class in polymorphic JSON; getType returns the same
 * string.
 */
@JsonTypeName("QualityIndicators")
@JsonIgnoreProperties(ignoreUnknown = true)
@AnnotationEvent(
        service = AnnotationServiceType.ConferenceService
)
@FromSDK
@FromWebsocket
public class QualityIndicators extends SuccessEvent {
    public float mos;

    @NoDocumentation
    public QualityIndicators(float mos) {
        // Passes an empty track id to BaseEvent.
        super("");
        this.mos = mos;
    }

    /**
     * Overridden so callers get a real type instead of SuccessEvent's logged placeholder.
     */
    @Override
    public String getType() {
        return "QualityIndicators";
    }
}
