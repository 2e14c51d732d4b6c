/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): makes the video encoders.
 */
package org.webrtc;

public interface VideoEncoderFactory {
}
