/*
 * Subscribes to participant-left notifications for one conference alias. The private constructor
 * pins the type to Subscription.ParticipantLeft and marks the request as a network call. The
 * public constructor adds the alias. toString shows the alias and type.
 */
package com.calvofen.sdk.push.center.subscription.register;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.push.center.subscription.Subscription;

@AnnotationModel(
        metaTitle = "Participant Left | Android | media.example",
        description = "The Subscribe Participant Left model requests to send a notification informing that a participant leaves a conference. Learn more at media.example.",
        service = AnnotationServiceType.NotificationService
)
public class SubscribeParticipantLeft extends BaseSubscription {

    @NoDocumentation
    public String conferenceAlias;

    private SubscribeParticipantLeft() {
        super(Subscription.ParticipantLeft, true);
    }

    /**
     * this() runs first, so the type is always ParticipantLeft regardless of the alias given.
     */
    public SubscribeParticipantLeft(String conferenceAlias) {
        this();
        this.conferenceAlias = conferenceAlias;
    }

    @Override
    @NoDocumentation
    public String toString() {
        return "SubscribeParticipantLeft{" +
                "conferenceAlias='" + conferenceAlias + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
