package com.calvofen.sdk.services.telemetry;

/**
 * The layers that report their version to the telemetry, with the name they report under.
 */
public enum SdkEnvironment {
    SDK("android"),
    MEDIA("media"),
    REACT_NATIVE("react-native"),
    CORDOVA("cordova");

    public final String name;

    SdkEnvironment(String name) {
        this.name = name;
    }
}
