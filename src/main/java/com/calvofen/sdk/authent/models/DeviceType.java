/*
 * Maps device kinds to fixed integer ids 0 through 4 in both directions: value() gives a
 * constant's id, and fromId turns an id back into its constant.
 */
package com.calvofen.sdk.authent.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum DeviceType {
    WINDOWS(0),
    IPHONE(1),
    ANDROID(2),
    PSTN(3),
    MAC(4);

    @JsonProperty("device_type")
    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public static DeviceType fromId(int id) {
        switch (id) {
            case 0:
                return WINDOWS;
            case 1:
                return IPHONE;
            case 2:
                return ANDROID;
            case 3:
                return PSTN;
            case 4:
                return MAC;
            // Any id outside 0 to 4, such as 7 or -1, falls back to WINDOWS instead of failing.
            default:
                return WINDOWS;
        }
    }

    public int value() {
        return value;
    }
}
