package com.calvofen.sdk.services.screenshare;

/**
 * Posted when the application must ask the user for the screen capture permission.
 */
public class RequestScreenSharePermissionEvent {
}
