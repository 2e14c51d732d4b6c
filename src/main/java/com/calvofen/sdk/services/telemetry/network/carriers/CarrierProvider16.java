/*
 * Lists SIM carriers on API 22 and later. With READ_PHONE_STATE granted and more than one active
 * subscription, it reports one CarrierInfo per subscription from SubscriptionManager. Otherwise it
 * returns a single entry read through the inherited telephoneManager.
 */
package com.calvofen.sdk.services.telemetry.network.carriers;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionManager;

import androidx.core.content.ContextCompat;

import com.calvofen.sdk.services.telemetry.network.CarrierInfo;
import com.calvofen.sdk.services.telemetry.network.CarrierProvider;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class CarrierProvider16 extends CarrierProvider {

    private SubscriptionManager subscriptionManager;

    private final Context application;

    public CarrierProvider16(Context application) {
        super(application);
        this.application = application;
        this.subscriptionManager = (SubscriptionManager) application.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    @Override
    public List<CarrierInfo> carriers() {
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
        {
            // A null manager or a null subscription list counts as zero, which sends the call to
            // the single-entry fallback below.
            int count = Opt.of(this.subscriptionManager)
                    .then(SubscriptionManager::getActiveSubscriptionInfoList)
                    .then(List::size)
                    .or(0);

            // Only multi-SIM devices take this branch: a count of 1 skips it, and that one
            // subscription is reported by the fallback instead.
            if (count > 1)
            {
                // The list is fetched a second time here; if this call yields null, the empty-list
                // default makes the result empty.
                return Map.map(Opt.of(this.subscriptionManager)
                        .then(SubscriptionManager::getActiveSubscriptionInfoList)
                        .or(new ArrayList<>()), carrier -> new CarrierInfo(carrier.getCarrierName(), carrier.getCountryIso(), carrier.getDisplayName()));
            }
        }
        // Reached without the permission or with at most one active subscription, and it returns
        // exactly one element.
        return Collections.singletonList(new CarrierInfo(telephoneManager.getSimOperator(), telephoneManager.getSimCountryIso(), telephoneManager.getSimOperatorName()));
    }
}
