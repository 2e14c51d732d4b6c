package com.calvofen.sdk.events.sdk;

/**
 * Posted when the camera switched; isFront tells which one is used now.
 */
public class CameraSwitchSuccessEvent {
    public boolean isFront;

    public CameraSwitchSuccessEvent(boolean isFront) {
        this.isFront = isFront;
    }
}
