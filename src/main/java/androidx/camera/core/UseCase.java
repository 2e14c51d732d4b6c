package androidx.camera.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in of CameraX (androidx.camera, not served by the registries here): the called members
 * only. A use case sees what the phone's camera sees: the phone stand-in names a picture and a
 * video file in the system properties phone.camera.photo and phone.camera.video, and a capture
 * hands over a copy of that file.
 */
public abstract class UseCase {

    private int targetRotation;
    private boolean bound;

    UseCase(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    /** Set by the stand-in ProcessCameraProvider: bound from bindToLifecycle until unbindAll. */
    public final void setBound(boolean bound) {
        this.bound = bound;
    }

    boolean isBound() {
        return bound;
    }

    /** Copies what the phone's camera sees (the file named by [property]) into [output]. */
    static void capture(String property, File output) throws IOException {
        String source = System.getProperty(property);
        if (source == null || !new File(source).isFile()) {
            throw new IOException("The phone's camera gives no picture (" + property + " names no file)");
        }
        Files.copy(new File(source).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
