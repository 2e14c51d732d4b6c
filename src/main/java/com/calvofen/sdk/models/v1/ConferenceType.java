package com.calvofen.sdk.models.v1;

/**
 * The kind of conference an invitation is about. fromId reads the server's name; an unknown or
 * missing one is an SDK conference.
 */
public enum ConferenceType {
    SDK_CONF;

    public static ConferenceType fromId(String id) {
        for (ConferenceType type : values()) {
            if (type.name().equalsIgnoreCase(id)) return type;
        }
        return SDK_CONF;
    }
}
