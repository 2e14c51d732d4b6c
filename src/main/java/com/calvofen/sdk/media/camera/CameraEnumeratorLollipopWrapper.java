/*
 * Finds the front and back camera ids through the camera2 CameraManager, asking the system again
 * on each call rather than caching.
 */
package com.calvofen.sdk.media.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The cameras as the camera2 service lists them.
 */
public class CameraEnumeratorLollipopWrapper extends CameraContext {

    public CameraEnumeratorLollipopWrapper(Context context) {
        super(context);
    }

    private String find(int facing) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (null == manager) return null;
        try {
            // Returns the first listed id whose lens faces the wanted way; an id without a
            // LENS_FACING value is skipped.
            for (String id : manager.getCameraIdList()) {
                Integer lens = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (null != lens && lens == facing) return id;
            }
        } catch (CameraAccessException | RuntimeException e) {
            // An access error or runtime failure while listing reads as no camera on that side,
            // the same as when none matches.
            return null;
        }
        return null;
    }

    @Override
    public String getFrontCameraName() {
        return find(CameraCharacteristics.LENS_FACING_FRONT);
    }

    @Override
    public String getBackCameraName() {
        return find(CameraCharacteristics.LENS_FACING_BACK);
    }
}
