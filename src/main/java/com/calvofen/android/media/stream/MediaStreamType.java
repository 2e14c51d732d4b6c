package com.calvofen.android.media.stream;

/**
 * The kind of a participant's media stream: the camera or a shared screen.
 */
public enum MediaStreamType {
    Camera,
    ScreenShare
}
