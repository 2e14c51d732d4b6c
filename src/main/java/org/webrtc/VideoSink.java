/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): a receiver of video frames.
 */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
