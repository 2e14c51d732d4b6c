package androidx.camera.core;

/** Stand-in of CameraX's AspectRatio (see UseCase): the constants the app names. */
public final class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}
