package com.calvofen.sdk.events.v3;

/**
 * Posted when the hardware video encoder failed and video was stopped.
 */
public class UnrecoverableHardwareVideoEncoderEvent {
    public Throwable exception;

    public UnrecoverableHardwareVideoEncoderEvent(Throwable exception) {
        this.exception = exception;
    }
}
