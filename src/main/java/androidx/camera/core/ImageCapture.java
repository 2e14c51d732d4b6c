/*
 * Saves a picture into the file named by OutputFileOptions and reports the outcome through the
 * callback, on the executor the caller gives. A picture is taken only while ProcessCameraProvider
 * has this capture bound. The Builder carries the rotation into UseCase.
 */
package androidx.camera.core;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/** Stand-in of CameraX's ImageCapture (see UseCase): takes the phone camera's picture into a file. */
public final class ImageCapture extends UseCase {

    public static final int ERROR_CAMERA_CLOSED = 3;
    public static final int ERROR_FILE_IO = 1;

    private ImageCapture(int targetRotation) {
        super(targetRotation);
    }

    /**
     * Copying runs on the calling thread; only the callback is handed to the executor. An unbound
     * capture gives ERROR_CAMERA_CLOSED, a failed copy gives ERROR_FILE_IO with the IOException as
     * cause, and success gives a result holding the output file's Uri.
     */
    public void takePicture(@NonNull OutputFileOptions options, @NonNull Executor executor,
                            @NonNull OnImageSavedCallback callback) {
        if (!isBound()) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a camera", null)));
            return;
        }
        try {
            // Replaces any existing output file. Throws IOException when the phone.camera.photo
            // property is unset or names no file.
            capture("phone.camera.photo", options.file);
            executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file))));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e)));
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

        public ImageCapture build() {
            return new ImageCapture(targetRotation);
        }
    }

    public static final class OutputFileOptions {
        /**
         * Package-private so that takePicture can read the target file directly.
         */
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

    public interface OnImageSavedCallback {
        void onImageSaved(@NonNull OutputFileResults outputFileResults);

        void onError(@NonNull ImageCaptureException exception);
    }
}
