package com.calvofen.sdk.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.sdk.json.ParticipantInfo;

/**
 * Makes the participants of the conferences; each participant asks the factory's interactor
 * whether it is the local one and whether its audio is flowing.
 */
public class ParticipantFactory {

    /** What a participant learns from the conference service. */
    public interface InteractorImpl {
        boolean isLocal(Participant participant);

        boolean isReceivingAudio(Participant participant);

        boolean isTransmittingAudio(Participant participant);
    }

    private final InteractorImpl interactor;

    public ParticipantFactory(@NonNull InteractorImpl interactor) {
        this.interactor = interactor;
    }

    public Participant createParticipant(@Nullable String participantId, @Nullable ParticipantInfo info) {
        return new Participant(participantId, info, interactor);
    }

    /** A participant the server has not given an id yet. */
    public Participant createParticipant(@Nullable ParticipantInfo info) {
        return createParticipant(null, info);
    }
}
