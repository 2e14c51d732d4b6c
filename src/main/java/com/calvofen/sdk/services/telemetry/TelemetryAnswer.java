package com.calvofen.sdk.services.telemetry;

/**
 * The answer of a telemetry upload: when it was sent, whether the server accepted it, and the
 * value it carries.
 */
public class TelemetryAnswer<T> {
    public final long timestamp;
    public final Boolean successful;
    public final T holder;

    public TelemetryAnswer(long timestamp, Boolean successful, T holder) {
        this.timestamp = timestamp;
        this.successful = successful;
        this.holder = holder;
    }
}
