/*
 * Carries the code that takePicture reports: ERROR_CAMERA_CLOSED when unbound, or ERROR_FILE_IO
 * when copying fails, with the IOException as cause.
 */
package androidx.camera.core;

import androidx.annotation.Nullable;

/** Stand-in of CameraX's ImageCaptureException (see UseCase). */
public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, @Nullable Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
