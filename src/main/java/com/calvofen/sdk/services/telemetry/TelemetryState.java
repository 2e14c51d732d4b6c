package com.calvofen.sdk.services.telemetry;

/**
 * The state of the telemetry service.
 */
public enum TelemetryState {
    STARTING,
    STARTED,
    STOPPED
}
