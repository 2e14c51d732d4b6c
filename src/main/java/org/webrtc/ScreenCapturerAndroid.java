/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): captures the screen through
 * the media projection the user allowed. This host has no screen to capture: it tells its
 * observer that capture started and stopped.
 */
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
    private final Intent mediaProjectionPermissionResultData;
    private final MediaProjection.Callback mediaProjectionCallback;
    private CapturerObserver capturerObserver;
    /**
     * True between startCapture and the next stopCapture. stopCapture checks it, so a second stop,
     * or dispose after a stop, sends no second onCapturerStopped or onStop.
     */
    private boolean capturing;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        this.mediaProjectionCallback = mediaProjectionCallback;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        // Only the observer is kept, not the helper or context. Without this call, start and stop
        // are reported to nobody.
        this.capturerObserver = capturerObserver;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        // Set even when there is no observer, so a later stopCapture still reaches the projection
        // callback.
        capturing = true;
        if (null != capturerObserver) capturerObserver.onCapturerStarted(true);
    }

    @Override
    public synchronized void stopCapture() {
        if (!capturing) return;
        capturing = false;
        if (null != capturerObserver) capturerObserver.onCapturerStopped();
        // Runs after the observer has heard onCapturerStopped.
        if (null != mediaProjectionCallback) mediaProjectionCallback.onStop();
    }

    @Override
    public synchronized void dispose() {
        // Only a stop: the observer is kept, so startCapture works again afterwards.
        stopCapture();
    }

    public boolean isCapturing() {
        return capturing;
    }

    public Intent getMediaProjectionPermissionResultData() {
        return mediaProjectionPermissionResultData;
    }
}
