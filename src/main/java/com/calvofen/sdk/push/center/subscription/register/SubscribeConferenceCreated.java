/*
 * Requests notification when a conference with the given alias is created. The private constructor
 * fixes the type to Subscription.Created and marks the request as a network call. The public
 * constructor then sets the alias. toString prints the alias and type.
 */
package com.calvofen.sdk.push.center.subscription.register;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.push.center.subscription.Subscription;

@AnnotationModel(
        metaTitle = "Subscribe Conference | Android | media.example",
        description = "media.example's Subscribe Conference Created model requests to send a notification informing about a created conference. Learn more at media.example.",
        service = AnnotationServiceType.NotificationService
)
public class SubscribeConferenceCreated extends BaseSubscription {

    @NoDocumentation
    public String conferenceAlias;

    private SubscribeConferenceCreated() {
        super(Subscription.Created, true);
    }

    /**
     * Chaining to this() makes every instance carry the Created type; callers cannot pick another
     * type.
     */
    public SubscribeConferenceCreated(String conferenceAlias) {
        this();
        this.conferenceAlias = conferenceAlias;
    }

    @Override
    @NoDocumentation
    public String toString() {
        return "SubscribeConferenceCreated{" +
                "conferenceAlias='" + conferenceAlias + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
