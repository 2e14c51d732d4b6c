package com.calvofen.sdk.services.telemetry;

/**
 * What a telemetry tick does: gather the metrics or send them.
 */
public enum TelemetryTickState {
    AGGREGATE,
    POST
}
