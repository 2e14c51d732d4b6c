package com.calvofen.sdk.models.v1;

import androidx.annotation.Nullable;

/**
 * A participant's status in a conference, as the conference server names it.
 */
public enum ConferenceParticipantStatus {
    CONNECTING,
    ON_AIR,
    IN_PROGRESS,
    DECLINE,
    LEFT,
    KICKED,
    UNKNOWN;

    /**
     * The status of that name, in any case; UNKNOWN for a null or unknown name.
     */
    public static ConferenceParticipantStatus fromString(@Nullable String name) {
        if (name != null) {
            for (ConferenceParticipantStatus status : values()) {
                if (status.name().equalsIgnoreCase(name.trim())) return status;
            }
        }
        return UNKNOWN;
    }
}
