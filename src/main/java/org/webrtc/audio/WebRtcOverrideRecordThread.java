/*
 * Stand-in for the conferencing vendor's addition to WebRTC (org.webrtc.audio; not served here):
 * whether the recording thread reads the microphone.
 */
package org.webrtc.audio;

public final class WebRtcOverrideRecordThread {
    private static volatile boolean microphoneActive = true;

    private WebRtcOverrideRecordThread() {
    }

    public static void activateMicrophone(boolean active) {
        microphoneActive = active;
    }

    public static boolean isMicrophoneActive() {
        return microphoneActive;
    }
}
