/*
 * Reports the phone's carrier from the SIM alone, as a single entry built from the
 * TelephonyManager's SIM operator, SIM country code and SIM operator name.
 */
package com.calvofen.sdk.services.telemetry.network.carriers;

import android.content.Context;

import com.calvofen.sdk.services.telemetry.network.CarrierInfo;
import com.calvofen.sdk.services.telemetry.network.CarrierProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The network of the SIM, for phones that cannot list their subscriptions.
 */
public class CarrierProviderPre16 extends CarrierProvider {

    public CarrierProviderPre16(Context context) {
        super(context);
    }

    @Override
    public List<CarrierInfo> carriers() {
        // With no telephony service the result is an empty list rather than null, so callers can
        // iterate it.
        if (null == telephoneManager) return new ArrayList<>();
        return Collections.singletonList(new CarrierInfo(telephoneManager.getSimOperator(), telephoneManager.getSimCountryIso(), telephoneManager.getSimOperatorName()));
    }
}
