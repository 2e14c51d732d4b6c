/*
 * Records a video in two calls. startRecording only remembers the output file, executor and
 * callback. stopRecording then copies the phone camera's video into that file and reports through
 * the callback on that executor. Only one recording may be pending at a time. The fields
 * recording, executor and callback are set together and cleared together, and a non-null recording
 * means one is pending.
 */
package androidx.camera.core;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Stand-in of CameraX's VideoCapture (see UseCase): records from startRecording to stopRecording;
 * the recording is the phone camera's video.
 */
public final class VideoCapture extends UseCase {

    public static final int ERROR_ENCODER = 1;
    public static final int ERROR_FILE_IO = 4;
    public static final int ERROR_RECORDING_IN_PROGRESS = 3;
    public static final int ERROR_CAMERA_CLOSED = 5;

    private OutputFileOptions recording;
    private Executor executor;
    private OnVideoSavedCallback callback;

    private VideoCapture(int targetRotation) {
        super(targetRotation);
    }

    /**
     * Errors go through the given executor and leave any pending recording untouched. An unbound
     * capture gives ERROR_CAMERA_CLOSED, and a second start before stopRecording gives
     * ERROR_RECORDING_IN_PROGRESS.
     */
    public void startRecording(@NonNull OutputFileOptions options, @NonNull Executor executor,
                               @NonNull OnVideoSavedCallback callback) {
        if (!isBound()) {
            executor.execute(() -> callback.onError(ERROR_CAMERA_CLOSED, "Not bound to a camera", null));
            return;
        }
        if (recording != null) {
            executor.execute(() -> callback.onError(ERROR_RECORDING_IN_PROGRESS, "A recording is in progress", null));
            return;
        }
        this.recording = options;
        this.executor = executor;
        this.callback = callback;
    }

    public void stopRecording() {
        OutputFileOptions options = recording;
        // With nothing pending, for example on a second stop, this returns without calling anyone.
        if (options == null) return;
        Executor executor = this.executor;
        OnVideoSavedCallback callback = this.callback;
        // Cleared before copying, so a failed copy still leaves the capture ready for a new
        // startRecording. The lambdas use the local copies taken above.
        recording = null;
        this.executor = null;
        this.callback = null;
        try {
            // The copy runs on the thread calling stopRecording and overwrites an existing output
            // file.
            capture("phone.camera.video", options.file);
            executor.execute(() -> callback.onVideoSaved(new OutputFileResults(Uri.fromFile(options.file))));
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text "null", since the
            // callback's message is non-null.
            executor.execute(() -> callback.onError(ERROR_FILE_IO, String.valueOf(e.getMessage()), e));
        }
    }

    public static final class Builder {
        private int targetRotation;

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture(targetRotation);
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(@NonNull File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        @Nullable
        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(@NonNull OutputFileResults outputFileResults);

        void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause);
    }
}
