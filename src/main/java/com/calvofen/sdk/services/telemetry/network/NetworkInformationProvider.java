/*
 * Collects network details for telemetry: the constructor looks up the Wi-Fi and telephony system
 * services and picks a carrier provider by platform level. After that, carriers() delegates to
 * that provider and wifiInfo() turns the current Wi-Fi connection info into a Wifi snapshot.
 */
package com.calvofen.sdk.services.telemetry.network;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calvofen.sdk.services.telemetry.network.carriers.CarrierProvider16;
import com.calvofen.sdk.services.telemetry.network.carriers.CarrierProviderPre16;
import com.calvofen.sdk.services.telemetry.network.wifi.Wifi;
import com.calvofen.sdk.utils.Opt;

import java.util.List;

public class NetworkInformationProvider {

    private WifiManager wifiManager;

    private TelephonyManager telephonyManager;

    /**
     * Set once in the constructor and read by carriers(), so only an instance built by the public
     * constructor can answer that call.
     */
    private CarrierProvider carrierProvider;

    private NetworkInformationProvider() {

    }

    public List<CarrierInfo> carriers() {
        return this.carrierProvider.carriers();
    }

    /**
     * Returns null when the Wi-Fi service is unavailable or reports no connection info, not a
     * disconnected Wifi.
     */
    public Wifi wifiInfo() {
        return Opt.of(this.wifiManager)
                .then(WifiManager::getConnectionInfo)
                .then(Wifi::new)
                .orNull();
    }

    public NetworkInformationProvider(Context application) {
        this.wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        this.telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);

        // Devices at API level 22 or later get the subscription-based provider; older devices get
        // the fallback provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            this.carrierProvider = new CarrierProvider16(application);
        else
            this.carrierProvider = new CarrierProviderPre16(application);
    }
}
