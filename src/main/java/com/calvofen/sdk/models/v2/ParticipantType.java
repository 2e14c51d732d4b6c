package com.calvofen.sdk.models.v2;

import androidx.annotation.Nullable;

import com.calvofen.sdk.models.Participant;

/**
 * How a participant takes part in a conference: with media both ways, only sending (a
 * broadcaster), only receiving (a listener), or as the server's audio mixer.
 */
public enum ParticipantType {
    NORMAL,
    BROADCASTER,
    LISTENER,
    MIXER;

    /** A listener sends no audio. */
    public boolean canHaveAudio() {
        return this != LISTENER;
    }

    /** The type of that name, in any case; NORMAL for a null or unknown name. */
    public static ParticipantType from(@Nullable String name) {
        if (name != null) {
            for (ParticipantType type : values()) {
                if (type.name().equalsIgnoreCase(name.trim())) return type;
            }
        }
        return NORMAL;
    }

    public static boolean isMixer(@Nullable Participant participant) {
        return participant != null && MIXER == participant.participantType();
    }
}
