package com.calvofen.sdk.exceptions;

import com.calvofen.sdk.json.ConferencePermission;

/**
 * Thrown when the participant lacks the permission an action needs.
 */
public class ConferencePermissionException extends Exception {
    public ConferencePermission permission;

    public ConferencePermissionException(ConferencePermission permission) {
        this.permission = permission;
    }
}
