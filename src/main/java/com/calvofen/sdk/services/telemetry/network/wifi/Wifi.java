package com.calvofen.sdk.services.telemetry.network.wifi;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.calvofen.sdk.utils.Opt;

public class Wifi {

    public boolean connected;

    /**
     * Connected only when info is non-null and has a non-empty SSID other than the unknown-network placeholder; a null info gives false.
     */
    public Wifi(WifiInfo info) {
        this.connected = Opt.of(info)
                .then(wifiInfo -> !TextUtils.isEmpty(wifiInfo.getSSID())
                        && !"<unknown ssid>".equals(wifiInfo.getSSID()))
                .or(false);
    }
}
