/*
 * Success event that carries one Participant. Its constructor implicitly calls SuccessEvent's
 * no-arg constructor, so no track id reaches BaseEvent and getType keeps the inherited
 * placeholder.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.SuccessEvent;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.utils.FromSDK;

@AnnotationModel(
        service = AnnotationServiceType.ConferenceService,
        description = "",
        metaTitle = ""
)
@FromSDK
public class ConferenceParticipantQualityUpdatedEvent extends SuccessEvent {
    public Participant participant;

    @NoDocumentation
    public ConferenceParticipantQualityUpdatedEvent(Participant participant) {
        this.participant = participant;
    }
}
