/*
 * Event that carries the updated set of conference permissions.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.utils.FromSDK;

import java.util.HashSet;
import java.util.Set;

@AnnotationModel(
        description = "",
        metaTitle = "",
        service = AnnotationServiceType.ConferenceService
)
@FromSDK
public class PermissionsUpdatedEvent {
    public Set<ConferencePermission> permissions;

    public PermissionsUpdatedEvent(Set<ConferencePermission> list) {
        // Copies the argument into a new HashSet, so later changes to the caller's set do not show
        // here; a null argument makes addAll throw a NullPointerException.
        this.permissions = new HashSet<>();
        this.permissions.addAll(list);
    }
}
