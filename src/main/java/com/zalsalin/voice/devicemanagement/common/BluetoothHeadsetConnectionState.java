/*
 * Models a headset connection change as a pair of four-value States, together with either the
 * Bluetooth device (from parse) or the SCO audio sink and source (from the public constructor);
 * the fields of the other kind stay null. parse maps the profile's integer states through of, so
 * readers compare enum values rather than profile constants.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioDeviceInfo;

/**
 * A Bluetooth headset connecting or disconnecting: from the headset's connection broadcast (the
 * device), or from the audio devices the phone added or removed (its SCO sink and source).
 */
public class BluetoothHeadsetConnectionState {
    public enum State {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public final BluetoothDevice device;
    public final AudioDeviceInfo sink;
    public final AudioDeviceInfo source;
    public final State state;
    public final State previousState;

    /**
     * Used for audio-device changes, which carry no BluetoothDevice, so device is always null for
     * instances built here.
     */
    public BluetoothHeadsetConnectionState(AudioDeviceInfo sink, AudioDeviceInfo source, State state, State previousState) {
        this(null, sink, source, state, previousState);
    }

    private BluetoothHeadsetConnectionState(BluetoothDevice device, AudioDeviceInfo sink, AudioDeviceInfo source, State state, State previousState) {
        this.device = device;
        this.sink = sink;
        this.source = source;
        this.state = state;
        this.previousState = previousState;
    }

    /**
     * Any code other than connecting, connected or disconnecting, including an unknown or error
     * value, maps to DISCONNECTED; for example an unexpected -1 gives DISCONNECTED.
     */
    private static State of(int profileState) {
        switch (profileState) {
            case BluetoothProfile.STATE_CONNECTING:
                return State.CONNECTING;
            case BluetoothProfile.STATE_CONNECTED:
                return State.CONNECTED;
            case BluetoothProfile.STATE_DISCONNECTING:
                return State.DISCONNECTING;
            default:
                return State.DISCONNECTED;
        }
    }

    public static BluetoothHeadsetConnectionState parse(Intent intent) throws ParseException {
        if (null == intent) throw new ParseException("Null parameter");
        if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) throw new ParseException("Intent - missing action");
        if (!intent.hasExtra(BluetoothProfile.EXTRA_STATE)) throw new ParseException("Intent - missing extra state");
        // A missing previous state defaults to STATE_DISCONNECTED and so reads as DISCONNECTED;
        // the device extra is not checked and may be null.
        return new BluetoothHeadsetConnectionState(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), null, null,
                of(intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)),
                of(intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_DISCONNECTED)));
    }
}
