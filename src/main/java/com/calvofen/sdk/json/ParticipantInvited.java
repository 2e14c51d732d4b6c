/*
 * Pairs a ParticipantInfo with a set of ConferencePermission values for an invited participant.
 * The constructor sets only the participant, so permissions stays null until setPermissions is
 * called.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;

import java.util.Set;

@AnnotationModel(
        metaTitle = "",
        description = "",
        service = AnnotationServiceType.ConferenceService
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParticipantInvited {
    private ParticipantInfo participant;

    private Set<ConferencePermission> permissions;

    public ParticipantInvited(ParticipantInfo participant) {
        this.participant = participant;
    }


    public ParticipantInfo getParticipant() {
        return participant;
    }

    /**
     * Returns the stored set itself, not a copy; it is null if never set.
     */
    public Set<ConferencePermission> getPermissions() {
        return permissions;
    }

    public void setParticipant(ParticipantInfo participant) {
        this.participant = participant;
    }

    public void setPermissions(Set<ConferencePermission> permissions) {
        this.permissions = permissions;
    }
}
