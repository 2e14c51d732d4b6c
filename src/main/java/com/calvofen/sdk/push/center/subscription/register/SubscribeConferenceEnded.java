/*
 * Requests notification when the conference with the given alias ends. The private constructor
 * fixes the type to Subscription.Ended and flags the request as a network call. The public
 * constructor adds the alias after that. toString shows both fields.
 */
package com.calvofen.sdk.push.center.subscription.register;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.push.center.subscription.Subscription;

@AnnotationModel(
        metaTitle = "Conference Ended | Android | media.example",
        description = "Our Subscribe Conference Ended model requests to send a notification informing about an ended conference. Learn more at media.example.",
        service = AnnotationServiceType.NotificationService
)
public class SubscribeConferenceEnded extends BaseSubscription {

    @NoDocumentation
    public String conferenceAlias;

    private SubscribeConferenceEnded() {
        super(Subscription.Ended, true);
    }

    /**
     * Running this() first guarantees the Ended type and the network flag are set before the
     * alias.
     */
    public SubscribeConferenceEnded(String conferenceAlias) {
        this();
        this.conferenceAlias = conferenceAlias;
    }

    @Override
    @NoDocumentation
    public String toString() {
        return "SubscribeConferenceEnded{" +
                "conferenceAlias='" + conferenceAlias + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
