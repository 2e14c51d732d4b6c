package com.calvofen.android.media.utils;

import org.webrtc.VideoCapturer;

/**
 * Makes the capturers the media engine sends video from (a camera by its id, or a custom source),
 * and is told when one is let go.
 */
public interface VideoCapturerProvider {
    VideoCapturerBundle createVideoCapturer(String cameraId);

    void onVideoCapturerDisposed(VideoCapturer videoCapturer);
}
