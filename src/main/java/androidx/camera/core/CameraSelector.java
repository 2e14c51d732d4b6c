package androidx.camera.core;

/** Stand-in of CameraX's CameraSelector (see UseCase): the phone's back camera. */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
