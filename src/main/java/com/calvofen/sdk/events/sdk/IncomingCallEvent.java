/*
 * Event that carries the id of the conference an incoming call belongs to.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromSDK;

@AnnotationEvent(
        service = AnnotationServiceType.ConferenceService
)
@FromSDK
public class IncomingCallEvent {
    public String conferenceId;

    @NoDocumentation
    public IncomingCallEvent(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
