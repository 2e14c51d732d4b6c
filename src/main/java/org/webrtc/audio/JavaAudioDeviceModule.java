/*
 * Stand-in for WebRTC (org.webrtc.audio, google-webrtc; not served here): the audio device module
 * over the phone's AudioRecord and AudioTrack. This host has no microphone or speaker: the module
 * keeps its settings and callbacks; its handle is a number of its own.
 */
package org.webrtc.audio;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    /**
     * Shared by every module in the process, and atomic so that modules built on different threads
     * never draw the same number.
     */
    private static final AtomicLong HANDLES = new AtomicLong(1);

    public enum AudioRecordStartErrorCode {
        AUDIO_RECORD_START_EXCEPTION,
        AUDIO_RECORD_START_STATE_MISMATCH
    }

    public enum AudioTrackStartErrorCode {
        AUDIO_TRACK_START_EXCEPTION,
        AUDIO_TRACK_START_STATE_MISMATCH
    }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    /**
     * The only way to make a module, since its constructor is private.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Both hardware effects start on, and a caller must turn them off explicitly.
         */
        private boolean useHardwareAcousticEchoCanceler = true;
        private boolean useHardwareNoiseSuppressor = true;
        private AudioRecordErrorCallback audioRecordErrorCallback;
        private AudioTrackErrorCallback audioTrackErrorCallback;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter returns the same builder, so calls chain, e.g.
         * builder(ctx).setUseHardwareNoiseSuppressor(false).createAudioDeviceModule().
         */
        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            this.useHardwareAcousticEchoCanceler = use;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            this.useHardwareNoiseSuppressor = use;
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            this.audioRecordErrorCallback = callback;
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            this.audioTrackErrorCallback = callback;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            // The module keeps this builder itself rather than a copy of its fields. A setter
            // called on the same builder afterwards still changes what
            // usesHardwareAcousticEchoCanceler and usesHardwareNoiseSuppressor report, and modules
            // built from one builder share the settings.
            return new JavaAudioDeviceModule(this);
        }
    }

    private final Builder settings;
    /**
     * Drawn once at construction: the first module made gets 1, the next 2, and so on.
     */
    private final long handle = HANDLES.getAndIncrement();
    private boolean released;

    private JavaAudioDeviceModule(Builder settings) {
        this.settings = settings;
    }

    @Override
    public long getNativeAudioDeviceModulePointer() {
        // After release the pointer reads as 0, which marks the module as gone; its number is not
        // handed out again.
        return released ? 0 : handle;
    }

    @Override
    public void release() {
        // Only sets the flag: the settings stay readable, and a second release changes nothing.
        released = true;
    }

    public boolean usesHardwareAcousticEchoCanceler() {
        return settings.useHardwareAcousticEchoCanceler;
    }

    public boolean usesHardwareNoiseSuppressor() {
        return settings.useHardwareNoiseSuppressor;
    }
}
