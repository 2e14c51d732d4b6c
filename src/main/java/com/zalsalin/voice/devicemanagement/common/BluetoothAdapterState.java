/*
 * Turns an adapter state-changed broadcast into an immutable pair of current and previous adapter
 * state codes. parse rejects a null intent, any other action or a missing state with
 * ParseException, and isOn compares only the current code with STATE_ON.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * The Bluetooth adapter's state, from its state-changed broadcast.
 */
public class BluetoothAdapterState {
    public final int state;
    public final int previousState;

    public BluetoothAdapterState(int state, int previousState) {
        this.state = state;
        this.previousState = previousState;
    }

    public boolean isOn() {
        return BluetoothAdapter.STATE_ON == state;
    }

    public static BluetoothAdapterState parse(Intent intent) throws ParseException {
        if (null == intent) throw new ParseException("Null parameter");
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) throw new ParseException("Intent - missing action");
        if (!intent.hasExtra(BluetoothAdapter.EXTRA_STATE)) throw new ParseException("Intent - missing extra state");
        // EXTRA_STATE is known to be present here, but EXTRA_PREVIOUS_STATE is not checked, so a
        // broadcast without it yields previousState equal to BluetoothAdapter.ERROR.
        return new BluetoothAdapterState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR),
                intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR));
    }
}
