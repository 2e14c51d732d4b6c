/*
 * Subscribes to participant-joined notifications for one conference alias. The private constructor
 * pins the type to Subscription.ParticipantJoined and marks the request as a network call. The
 * public constructor adds the alias. toString shows the alias and type.
 */
package com.calvofen.sdk.push.center.subscription.register;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.push.center.subscription.Subscription;

@AnnotationModel(
        metaTitle = "Participant Joined | Android | media.example",
        description = "The Subscribe Participant Joined model requests to send a notification informing that a participant joins a conference. Learn more at media.example.",
        service = AnnotationServiceType.NotificationService
)
public class SubscribeParticipantJoined extends BaseSubscription {

    @NoDocumentation
    public String conferenceAlias;

    private SubscribeParticipantJoined() {
        super(Subscription.ParticipantJoined, true);
    }

    /**
     * this() runs first, so the type is always ParticipantJoined regardless of the alias given.
     */
    public SubscribeParticipantJoined(String conferenceAlias) {
        this();
        this.conferenceAlias = conferenceAlias;
    }

    @Override
    @NoDocumentation
    public String toString() {
        return "SubscribeParticipantJoined{" +
                "conferenceAlias='" + conferenceAlias + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
