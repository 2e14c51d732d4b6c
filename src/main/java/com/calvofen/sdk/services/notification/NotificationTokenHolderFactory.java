/*
 * Holds one process-wide INotificationTokenProvider in a public static field, and the private
 * constructor prevents instances.
 */
package com.calvofen.sdk.services.notification;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;

@AnnotationModel(description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.", metaTitle = "", service = AnnotationServiceType.NotificationService)
public class NotificationTokenHolderFactory {

    /**
     * Stays null until some caller assigns it, so readers must handle the unset case.
     */
    public static INotificationTokenProvider provider;

    private NotificationTokenHolderFactory() {

    }
}
