/*
 * Event that carries a received invitation to notification subscribers.
 */
package com.calvofen.sdk.push.center.subscription.event;

import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.push.center.invitation.InvitationBundle;

@AnnotationEvent(service = AnnotationServiceType.NotificationService)
public class InvitationReceivedNotificationEvent implements BaseNotificationEvent {
    public InvitationBundle invitation;

    /**
     * Leaves invitation null until it is assigned.
     */
    @NoDocumentation
    public InvitationReceivedNotificationEvent() {
    }

    @NoDocumentation
    public InvitationReceivedNotificationEvent(InvitationBundle invitation) {
        this.invitation = invitation;
    }
}
