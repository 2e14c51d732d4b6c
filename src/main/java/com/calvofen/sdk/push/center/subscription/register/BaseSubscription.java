/*
 * Base for subscription requests. It holds the subscription type string and a network flag that is
 * fixed at construction.
 */
package com.calvofen.sdk.push.center.subscription.register;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.push.center.subscription.Subscription;

@AnnotationModel(
        metaTitle = "Base Subscription for Android | SDK and API | media.example",
        description = "Learn about our BaseSubscription model to see how our Interactivity APIs can work for you. You can get a trial for free today!",
        service = AnnotationServiceType.NotificationService
)
public class BaseSubscription {

    @NoDocumentation
    public String type;

    private boolean network = false;

    /**
     * JsonIgnore keeps the flag out of Jackson output, so only type and subclass fields are
     * serialized.
     */
    @JsonIgnore
    @NoDocumentation
    public final boolean isNetworkCall() {
        return this.network;
    }

    private BaseSubscription() {
        this.network = false;
    }

    /**
     * Package-private, so only subclasses in this package can set a type. It copies type from the
     * given Subscription and records whether the request is a network call.
     */
    BaseSubscription(Subscription subscription, boolean isNetworkCall) {
        this();
        this.network = isNetworkCall;
        type = subscription.type;
    }
}
