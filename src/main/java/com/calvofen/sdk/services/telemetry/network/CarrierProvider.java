package com.calvofen.sdk.services.telemetry.network;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Lists the mobile networks of the phone (through its TelephonyManager).
 */
public abstract class CarrierProvider {
    protected final TelephonyManager telephoneManager;

    protected CarrierProvider(Context context) {
        this.telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public abstract List<CarrierInfo> carriers();
}
