/*
 * Success result that holds the invited participants as an Iterable. No track id reaches BaseEvent
 * because SuccessEvent's no-arg constructor is called implicitly.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.SuccessEvent;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.utils.FromSDK;

@AnnotationModel(
        description = "The ConferenceParticipantsInvitedResult model gathers information about all participants invited to a conference. Learn more at dolby.io.",
        service = AnnotationServiceType.ConferenceService,
        metaTitle = "Conference Participants for Android | SDK and API | Dolby.io"
)
@FromSDK
public class ConferenceParticipantsInvitedResult extends SuccessEvent {

    /**
     * Stored as given, not copied, so it reflects later changes to the source collection and
     * offers only iteration, with no size or index access.
     */
    public Iterable<Participant> conferenceParticipants;

    @NoDocumentation
    public ConferenceParticipantsInvitedResult(Iterable<Participant> participants) {
        this.conferenceParticipants = participants;
    }
}
