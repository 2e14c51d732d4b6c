package com.calvofen.audio2.devices;

import androidx.annotation.NonNull;

import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.audio2.devices.description.DeviceType;

/**
 * An audio output the phone offers (earpiece, loudspeaker, wired headset, Bluetooth): its id, its
 * kind, the state the SDK put it in and the state the phone reports.
 */
public class MediaDevice {
    private final String id;
    private final DeviceType deviceType;
    private ConnectionState connectionState = ConnectionState.DISCONNECTED;
    private ConnectionState platformConnectionState = ConnectionState.CONNECTED;

    public MediaDevice(@NonNull String id, @NonNull DeviceType deviceType) {
        this.id = id;
        this.deviceType = deviceType;
    }

    public String id() {
        return id;
    }

    public DeviceType deviceType() {
        return deviceType;
    }

    public ConnectionState connectionState() {
        return connectionState;
    }

    public void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public ConnectionState platformConnectionState() {
        return platformConnectionState;
    }

    public void setPlatformConnectionState(ConnectionState platformConnectionState) {
        this.platformConnectionState = platformConnectionState;
    }

    @NonNull
    @Override
    public String toString() {
        return "MediaDevice{" + id + " " + deviceType + " " + connectionState + "/" + platformConnectionState + "}";
    }
}
