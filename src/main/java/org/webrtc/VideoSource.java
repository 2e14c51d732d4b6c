/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): a video source of the media
 * engine (its native handle); its observer counts the frames a capturer gives it.
 */
package org.webrtc;

public class VideoSource {
    private final long nativeSource;
    private boolean capturing;
    private int frames;

    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            frames++;
        }
    };

    public VideoSource(long nativeSource) {
        this.nativeSource = nativeSource;
    }

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public int getFrameCount() {
        return frames;
    }

    public long getNativeSource() {
        return nativeSource;
    }
}
