/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here). WebRTC is the phone's camera,
 * codec and renderer: here a frame is only its size and time stamp. Only the members the app and
 * its vendored conferencing SDK call.
 */
package org.webrtc;

public class VideoFrame {
    private final int width;
    private final int height;
    private final long timestampNs;

    public VideoFrame(int width, int height, long timestampNs) {
        this.width = width;
        this.height = height;
        this.timestampNs = timestampNs;
    }

    public int getRotatedWidth() { return width; }
    public int getRotatedHeight() { return height; }
    public long getTimestampNs() { return timestampNs; }
}
