/*
 * Finds the front and back cameras with the old Camera API, naming each by its index written as a
 * decimal string.
 */
package com.calvofen.sdk.media.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * The cameras as the old camera API lists them (by index).
 */
public class CameraEnumeratorPreLollipopWrapper extends CameraContext {

    public CameraEnumeratorPreLollipopWrapper(Context context) {
        super(context);
    }

    private String find(int facing) {
        // One CameraInfo is reused and refilled for every index.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // First match wins: with back cameras at indexes 0 and 2, the name is "0".
            if (info.facing == facing) return String.valueOf(i);
        }
        return null;
    }

    @Override
    public String getFrontCameraName() {
        return find(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Override
    public String getBackCameraName() {
        return find(Camera.CameraInfo.CAMERA_FACING_BACK);
    }
}
