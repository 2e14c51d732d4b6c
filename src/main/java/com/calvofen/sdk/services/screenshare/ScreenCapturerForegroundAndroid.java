/*
 * Wraps the WebRTC screen capturer so that screen capture runs only while ScreenCapturerService is
 * in the foreground. startCapture asks the service to start and starts the real capture only once
 * that promise resolves. If the start fails, the error is reported and the service is stopped.
 * stopCapture stops the capture first, then the service.
 */
package com.calvofen.sdk.services.screenshare;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.calvofen.promise.Promise;

import org.webrtc.ScreenCapturerAndroid;

import reporting.ErrorReporter;

public class ScreenCapturerForegroundAndroid extends ScreenCapturerAndroid {

    public ScreenCapturerForegroundAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        super(mediaProjectionPermissionResultData, mediaProjectionCallback);
    }

    // the foreground service must be running before the capture starts
    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        // The solver is handed to ScreenCapturerService.startService, which queues it. The
        // service's onStartCommand resolves it later; it is rejected at once when no activity is
        // registered, or when the service is destroyed first.
        Promise<Boolean> promise = new Promise<>((Promise.PromiseSolver<Boolean>) ScreenCapturerService::startService);

        promise
                .then(result -> {
                    // Runs asynchronously, so the capture starts after this synchronized method
                    // has already returned.
                    super.startCapture(width, height, framerate);
                })
                .error(e -> {
                    e.printStackTrace();
                    ErrorReporter.getInstance().report(e);

                    // Stops the service even if the start failed part way through.
                    ScreenCapturerService.stopService();
                });
    }

    @Override
    public synchronized void stopCapture() {
        super.stopCapture();

        // Runs after the capturer has stopped, so frames are never captured without the foreground
        // service.
        ScreenCapturerService.stopService();
    }
}
