/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): receives a capturer's frames.
 */
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
