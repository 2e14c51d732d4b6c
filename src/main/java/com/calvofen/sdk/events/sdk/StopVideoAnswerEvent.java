/*
 * A deprecated success event that reports through one boolean whether stopping video worked; it
 * sets no track id.
 */
package com.calvofen.sdk.events.sdk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.events.SuccessEvent;
import com.calvofen.sdk.utils.FromSDK;

@FromSDK
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class StopVideoAnswerEvent extends SuccessEvent {

    public boolean success;

    public StopVideoAnswerEvent(boolean success) {
        this.success = success;
    }
}
