/*
 * A Throwable that wraps a PermissionRefusedEvent so a refused permission can be thrown or passed
 * on as an error while the event stays readable from the event field.
 */
package com.calvofen.sdk.events.promises;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.error.PermissionRefusedEvent;

@AnnotationModel(
        description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.",
        metaTitle = "",
        service = AnnotationServiceType.ConferenceService
)
public class PromisePermissionRefusedEventException extends Throwable {
    public PermissionRefusedEvent event;

    /**
     * Leaves event null, so anyone reading event must handle null.
     */
    @NoDocumentation
    public PromisePermissionRefusedEventException() {
    }

    @NoDocumentation
    public PromisePermissionRefusedEventException(PermissionRefusedEvent event) {
        this();
        this.event = event;
    }
}
