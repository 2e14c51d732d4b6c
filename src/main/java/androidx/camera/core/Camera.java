package androidx.camera.core;

/** Stand-in of CameraX's Camera (see UseCase): the camera use cases are bound to. */
public interface Camera {
}
