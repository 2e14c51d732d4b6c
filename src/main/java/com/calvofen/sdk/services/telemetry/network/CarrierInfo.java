package com.calvofen.sdk.services.telemetry.network;

/**
 * A mobile network the phone uses: its operator, country and shown name.
 */
public class CarrierInfo {
    public final String operator;
    public final String countryIso;
    public final String displayName;

    public CarrierInfo(CharSequence operator, String countryIso, CharSequence displayName) {
        this.operator = null == operator ? null : operator.toString();
        this.countryIso = countryIso;
        this.displayName = null == displayName ? null : displayName.toString();
    }
}
