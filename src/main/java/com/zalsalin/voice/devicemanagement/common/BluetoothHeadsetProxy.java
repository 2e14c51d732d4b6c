/*
 * Shares one headset profile proxy among observers keyed by owner. The first addObserver without a
 * proxy asks the adapter for one; the service listener stores it and tells every registered
 * observer, and later observers get the stored proxy at once. Removing the last owner closes the
 * proxy and clears requested, so the next addObserver asks again; all state is guarded by the
 * instance lock, which the listener also takes.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's Bluetooth headset profile: its observers are told the headset proxy when the
 * profile connects (null when it disconnects).
 */
public class BluetoothHeadsetProxy {
    private final Context context;
    /**
     * Keyed by owner, so adding again for the same owner replaces its observer rather than adding
     * a second one.
     */
    private final Map<Object, Observer<BluetoothHeadset>> observers = new HashMap<>();
    private BluetoothHeadset headset;
    /**
     * True while a proxy request is outstanding or held, so repeated addObserver calls before the
     * callback arrives do not issue another getProfileProxy.
     */
    private boolean requested;

    private final BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (BluetoothProfile.HEADSET != profile) return;
            synchronized (BluetoothHeadsetProxy.this) {
                // If every owner left before the connection arrived, the proxy is closed at once
                // instead of being kept with nobody to use it.
                if (observers.isEmpty()) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (null != adapter) adapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
                    requested = false;
                    return;
                }
                headset = (BluetoothHeadset) proxy;
                for (Observer<BluetoothHeadset> observer : observers.values()) observer.onEvent(headset);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (BluetoothProfile.HEADSET != profile) return;
            synchronized (BluetoothHeadsetProxy.this) {
                headset = null;
                for (Observer<BluetoothHeadset> observer : observers.values()) observer.onEvent(null);
            }
        }
    };

    public BluetoothHeadsetProxy(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void addObserver(@NonNull Object owner, @NonNull Observer<BluetoothHeadset> observer) {
        observers.put(owner, observer);
        if (null != headset) {
            observer.onEvent(headset);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!requested && null != adapter) {
            requested = adapter.getProfileProxy(context, listener, BluetoothProfile.HEADSET);
        }
    }

    public synchronized void removeObserver(@NonNull Object owner) {
        observers.remove(owner);
        if (!observers.isEmpty()) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (null == headset) return;
        if (null != adapter) adapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
        headset = null;
        requested = false;
    }
}
