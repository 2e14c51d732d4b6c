/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): makes the video decoders.
 */
package org.webrtc;

public interface VideoDecoderFactory {
}
