package com.calvofen.sdk.services.telemetry;

/**
 * Posted on each telemetry tick with its state.
 */
public class TelemetryTickUpdated {
    public TelemetryTickState state;

    public TelemetryTickUpdated(TelemetryTickState state) {
        this.state = state;
    }
}
