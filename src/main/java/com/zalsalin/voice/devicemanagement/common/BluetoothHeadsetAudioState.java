/*
 * Reads a headset's audio-state-changed broadcast into the device it concerns and its audio state
 * code. isConnected is true only for STATE_AUDIO_CONNECTED, and parse throws ParseException for a
 * null intent, another action or a missing state.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

/**
 * A Bluetooth headset's audio state (playing or not), from its audio-state-changed broadcast.
 */
public class BluetoothHeadsetAudioState {
    public final BluetoothDevice device;
    public final int state;

    public BluetoothHeadsetAudioState(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }

    public boolean isConnected() {
        return BluetoothHeadset.STATE_AUDIO_CONNECTED == state;
    }

    public static BluetoothHeadsetAudioState parse(Intent intent) throws ParseException {
        if (null == intent) throw new ParseException("Null parameter");
        if (!BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(intent.getAction())) throw new ParseException("Intent - missing action");
        if (!intent.hasExtra(BluetoothProfile.EXTRA_STATE)) throw new ParseException("Intent - missing extra state");
        // The device extra is not required, so device is null when the broadcast lacks it; the
        // disconnected default applies only if the state extra cannot be read as an int.
        return new BluetoothHeadsetAudioState(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE),
                intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED));
    }
}
