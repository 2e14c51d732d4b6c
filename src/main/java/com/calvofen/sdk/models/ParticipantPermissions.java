/*
 * Pairs one participant with its set of conference permissions in public fields, with no logic or
 * checks of its own.
 */
package com.calvofen.sdk.models;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.json.ConferencePermission;

import java.util.Set;

@AnnotationModel(service = AnnotationServiceType.ConferenceService, description = "", metaTitle = "")
public class ParticipantPermissions {
    public Participant participant;

    public Set<ConferencePermission> permissions;
}
