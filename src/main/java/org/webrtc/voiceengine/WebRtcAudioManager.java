/*
 * Stand-in for WebRTC (org.webrtc.voiceengine, google-webrtc; not served here): the audio manager's
 * process-wide settings.
 */
package org.webrtc.voiceengine;

/**
 * Two process-wide flags that any thread may set or read, volatile so each write shows in later
 * reads on other threads. Both start false and stay so until a setter is called.
 */
public final class WebRtcAudioManager {
    private static volatile boolean stereoOutput;
    private static volatile boolean blacklistDeviceForOpenSLESUsage;

    private WebRtcAudioManager() {
    }

    public static void setStereoOutput(boolean enable) {
        stereoOutput = enable;
    }

    public static void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        blacklistDeviceForOpenSLESUsage = enable;
    }

    public static boolean isStereoOutput() {
        return stereoOutput;
    }

    public static boolean isBlacklistDeviceForOpenSLESUsage() {
        return blacklistDeviceForOpenSLESUsage;
    }
}
