package com.calvofen.sdk.services.telemetry.device;

/**
 * The phone's description sent to the telemetry for a participant.
 */
public class DeviceStats {
    public String userId;
    public DeviceInformation device;
    public long timestamp;

    public DeviceStats() {
    }

    public DeviceStats(String userId, DeviceInformation device, long timestamp) {
        this.userId = userId;
        this.device = device;
        this.timestamp = timestamp;
    }
}
