/*
 * Success event that reports whether starting screen sharing succeeded. Its constructor implicitly
 * calls SuccessEvent's no-arg constructor, so no track id is set and getType keeps the
 * placeholder.
 */
package com.calvofen.sdk.events.sdk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.events.SuccessEvent;
import com.calvofen.sdk.utils.FromSDK;

@JsonIgnoreProperties(ignoreUnknown = true)
@AnnotationEvent(
        service = AnnotationServiceType.ScreenShareService
)
@FromSDK
public class StartScreenShareAnswerEvent extends SuccessEvent {
    public boolean isSuccess;

    public StartScreenShareAnswerEvent(boolean success) {
        this.isSuccess = success;
    }
}
