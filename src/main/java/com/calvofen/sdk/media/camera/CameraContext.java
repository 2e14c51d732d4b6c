package com.calvofen.sdk.media.camera;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The phone's cameras: the front and back one by name, and which one video starts with.
 */
public abstract class CameraContext {
    protected final Context context;
    private boolean defaultFrontFacing = true;

    protected CameraContext(Context context) {
        this.context = context;
    }

    @Nullable
    public abstract String getFrontCameraName();

    @Nullable
    public abstract String getBackCameraName();

    public boolean isDefaultFrontFacing() {
        return defaultFrontFacing;
    }

    public void setDefaultCameraFront(boolean front) {
        this.defaultFrontFacing = front;
    }
}
