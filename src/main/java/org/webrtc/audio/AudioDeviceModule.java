/*
 * Stand-in for WebRTC (org.webrtc.audio, google-webrtc; not served here): the audio device the
 * media engine records from and plays to, by its native handle.
 */
package org.webrtc.audio;

public interface AudioDeviceModule {
    long getNativeAudioDeviceModulePointer();

    void release();
}
