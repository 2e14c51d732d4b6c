/*
 * Event that carries a WebSocketExpandedState, the value an SDK state change reports, stored as
 * given.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;
import com.calvofen.sdk.utils.FromSDK;

@FromSDK
public class WebSocketExpandedStateChangeEvent {
    public WebSocketExpandedState state;

    @NoDocumentation
    public WebSocketExpandedStateChangeEvent(WebSocketExpandedState state) {
        this.state = state;
    }
}
