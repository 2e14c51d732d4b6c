package com.calvofen.sdk.events.error;

/**
 * Posted when the user has not granted a permission the conference needs.
 */
public class PermissionRefusedEvent {
    public Permission permission;

    public PermissionRefusedEvent(Permission permission) {
        this.permission = permission;
    }

    public enum Permission {
        CAMERA,
        MICROPHONE
    }
}
