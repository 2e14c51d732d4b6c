package com.calvofen.sdk.utils;

import com.calvofen.sdk.json.ParticipantInfo;

/**
 * Helpers about participants.
 */
public final class ParticipantUtils {
    private ParticipantUtils() {
    }

    /**
     * The participant's information from what the server sent; the external id stands for the
     * participant id when the server sent none.
     */
    public static ParticipantInfo createParticipantInfo(String participantId, String name, String externalId, String avatarUrl) {
        return new ParticipantInfo(name, null != externalId ? externalId : participantId, avatarUrl);
    }
}
