/*
 * Wraps a REST conference status result so that its participants come back as SDK Participant
 * objects made by an injected factory. The constructor copies each field from the given result.
 * getConferenceUsers turns each raw participant into a Participant, using that participant's
 * metadata and status. getType replaces a null type with an empty string.
 */
package com.calvofen.sdk.models.v3;

import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.SdkParticipant;
import com.calvofen.sdk.utils.FromRestAPI;

import java.util.ArrayList;
import java.util.List;

@FromRestAPI
public class ConferenceStatusResult extends com.calvofen.sdk.events.restapi.ConferenceStatusResult {

    /**
     * Used only in getConferenceUsers, and only when there is at least one participant, so a null
     * factory fails there rather than in the constructor.
     */
    private final ParticipantFactory participantFactory;

    @NoDocumentation
    public ConferenceStatusResult(com.calvofen.sdk.events.restapi.ConferenceStatusResult result,
                                  ParticipantFactory participantFactory) {
        this.conferenceAlias = result.conferenceAlias;
        this.conferenceId = result.conferenceId;
        this.isLive = result.isLive;
        // Only the reference is assigned, so this object and the source result share the same
        // participants list.
        this.participants = result.participants;
        this.startTimestamp = result.startTimestamp;
        this.type = result.type;
        this.participantFactory = participantFactory;
    }

    @Override
    public List<Participant> getConferenceUsers() {
        // Each call builds a new list of new Participant objects. A null participants field gives
        // an empty list, never null.
        List<Participant> participants = new ArrayList<>();
        // Any exception while building the list is rethrown, so a partial list is never returned
        // as if it were complete.
        try {
            //participants
            if (null != this.participants) {
                for (SdkParticipant sdkParticipant : this.participants) {
                    // A participant whose getMetadata returns null throws here, and the catch
                    // below wraps that in the IllegalStateException.
                    Participant participant = participantFactory.createParticipant(
                            sdkParticipant.getUserId(),
                            new ParticipantInfo(sdkParticipant.getMetadata().getExternalName(), sdkParticipant.getMetadata().getExternalId(), sdkParticipant.getMetadata().getExternalPhotoUrl())
                    );
                    participant.updateStatus(ConferenceParticipantStatus.fromString(sdkParticipant.getStatus()));
                    participants.add(participant);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not build the participant list", e);
        }
        return participants;
    }

    @Override
    @NoDocumentation
    public String getType() {
        // For example, a null type returns "", while "live" is returned unchanged.
        return null == this.type ? "" : this.type;
    }
}
