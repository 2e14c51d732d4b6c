/*
 * A Throwable that carries a ParticipantAddedErrorEvent in its public event field, so the failure
 * can be thrown or passed on as an error without losing the event.
 */
package com.calvofen.sdk.events.promises;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.error.ParticipantAddedErrorEvent;

@AnnotationModel(
        description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.",
        metaTitle = "",
        service = AnnotationServiceType.ConferenceService
)
public class ParticipantAddedErrorEventException extends Throwable {
    public ParticipantAddedErrorEvent event;


    @NoDocumentation
    public ParticipantAddedErrorEventException(ParticipantAddedErrorEvent event) {
        this.event = event;
    }

    /**
     * Private, so code outside the class must go through the public constructor, which takes an
     * event, although that event may still be null.
     */
    @NoDocumentation
    private ParticipantAddedErrorEventException() {
    }


}
