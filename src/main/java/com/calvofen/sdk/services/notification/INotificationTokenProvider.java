/*
 * Contract through which the notification code gets a push token, learns whether uploading that
 * token is permitted, and sends its log messages.
 */
package com.calvofen.sdk.services.notification;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;

@AnnotationModel(description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.", metaTitle = "", service = AnnotationServiceType.NotificationService)
public interface INotificationTokenProvider {
    String getToken();

    boolean isTokenUploadAllowed();

    void log(String msg);
}
