package com.calvofen.sdk.services.telemetry.rest;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * What the telemetry server asks for: whether statistics are sent, whether media engine dumps
 * are, and how long (seconds) this configuration holds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TelemetryConfiguration {
    public boolean enabled;
    public Dvc dvc;
    public long ttl;
    /** Seconds between two samples. */
    public int samplingFreqSec = 10;
    /** Samples sent together. */
    public int batch = 3;

    @JsonIgnore
    private final long receivedAt = System.currentTimeMillis();

    public TelemetryConfiguration() {
    }

    /**
     * A configuration that sends nothing, to be asked again after ttl seconds.
     */
    public TelemetryConfiguration(long ttl) {
        this.ttl = ttl;
    }

    public boolean enabled() {
        return enabled;
    }

    public int samplingFreqSec() {
        return samplingFreqSec;
    }

    public int batch() {
        return batch;
    }

    /**
     * Whether its ttl has passed.
     */
    public boolean needRefresh() {
        return System.currentTimeMillis() - receivedAt >= ttl * 1000L;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Dvc {
        public boolean enabled;
    }
}
