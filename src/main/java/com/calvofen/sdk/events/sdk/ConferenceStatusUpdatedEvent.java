/*
 * Carries a conference status change. The event holds either only an alias or a full Conference,
 * whose alias is copied into conferenceAlias, plus the new status and an optional error.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.utils.FromSDK;

@AnnotationEvent(
        service = AnnotationServiceType.ConferenceService
)
@FromSDK
public class ConferenceStatusUpdatedEvent {
    public Conference conference;
    public String conferenceAlias;

    /**
     * DEFAULT remains only after the no-arg constructor; every other constructor assigns the given
     * status, even when that status is null.
     */
    public ConferenceStatus state = ConferenceStatus.DEFAULT;

    /**
     * Set only by the three-argument constructor; in every other case it stays null.
     */
    public Throwable error;

    @NoDocumentation
    public ConferenceStatusUpdatedEvent(String conferenceAlias, ConferenceStatus status) {
        this.conferenceAlias = conferenceAlias;
        this.state = status;
    }

    @NoDocumentation
    public ConferenceStatusUpdatedEvent(Conference conference, ConferenceStatus status) {
        this.conference = conference;
        // Calls getAlias on the argument, so passing a null conference throws a
        // NullPointerException; use the alias constructor when no Conference object exists.
        this.conferenceAlias = conference.getAlias();
        this.state = status;
    }

    @NoDocumentation
    public ConferenceStatusUpdatedEvent(Conference conference, ConferenceStatus status, Throwable error) {
        this.conference = conference;
        this.conferenceAlias = conference.getAlias();
        this.state = status;

        this.error = error;
    }

    @NoDocumentation
    public ConferenceStatusUpdatedEvent() {
    }
}
