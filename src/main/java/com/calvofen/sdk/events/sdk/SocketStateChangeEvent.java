/*
 * Event that reports a new WebSocketState, stored as given, even when it is null.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.utils.FromSDK;

@AnnotationEvent(
        service = AnnotationServiceType.SessionService
)
@FromSDK
public class SocketStateChangeEvent {
    public WebSocketState state;

    @NoDocumentation
    public SocketStateChangeEvent(WebSocketState state) {
        this.state = state;
    }
}
