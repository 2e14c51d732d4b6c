/*
 * Hands the media engine camera capturers through the VideoCapturerProvider interface, each
 * bundled with a fixed 1280x720, 30 fps request, and keeps every capturer it made in a list until
 * the engine reports it disposed. The camera id comes from the caller or from the CameraContext
 * default side. The inner capturer only records that id and reports start and stop to its
 * observer, so a switch swaps the id on the newest capturer still listed. clear disposes and
 * forgets them all.
 */
package com.calvofen.sdk.media.camera;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calvofen.android.media.utils.VideoCapturerBundle;
import com.calvofen.android.media.utils.VideoCapturerProvider;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Makes the camera capturers of the media engine (1280x720 at 30 frames a second) and switches the
 * running one between the front and back cameras.
 */
public class CameraCapturerProvider implements VideoCapturerProvider {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final int FRAME_RATE = 30;

    private final CameraContext cameras;
    /**
     * Capturers created and not yet reported disposed, oldest first; switchCamera acts on the last
     * one.
     */
    private final List<CameraCapturer> capturers = new ArrayList<>();

    public CameraCapturerProvider(CameraContext cameras) {
        this.cameras = cameras;
    }

    @Override
    public VideoCapturerBundle createVideoCapturer(@Nullable String cameraId) {
        // A null cameraId falls back to the default side. The name lookup can itself return null
        // when that side has no camera, and then the capturer is built with a null id and
        // startCapture reports failure.
        String id = null != cameraId ? cameraId
                : cameras.isDefaultFrontFacing() ? cameras.getFrontCameraName() : cameras.getBackCameraName();
        CameraCapturer capturer = new CameraCapturer(id);
        capturers.add(capturer);
        return new VideoCapturerBundle(capturer, WIDTH, HEIGHT, FRAME_RATE);
    }

    @Override
    public void onVideoCapturerDisposed(VideoCapturer videoCapturer) {
        // CameraCapturer does not override equals, so only the very object made here matches; any
        // other VideoCapturer leaves the list unchanged.
        capturers.remove(videoCapturer);
    }

    /**
     * Switches the running camera; an error when none runs or the phone has a single camera.
     */
    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        if (capturers.isEmpty()) {
            handler.onCameraSwitchError("No camera is capturing");
            return;
        }
        // With two live capturers, only the newer one switches.
        capturers.get(capturers.size() - 1).switchCamera(handler);
    }

    public void clear() {
        // Iterates a copy so the list may change during dispose without breaking the loop; the
        // clear afterwards empties it either way.
        for (CameraCapturer capturer : new ArrayList<>(capturers)) capturer.dispose();
        capturers.clear();
    }

    private class CameraCapturer implements CameraVideoCapturer {
        private String cameraId;
        private CapturerObserver observer;
        private boolean capturing;

        CameraCapturer(String cameraId) {
            this.cameraId = cameraId;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
            this.observer = capturerObserver;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            // Capture counts as started only with a known camera id; the observer hears false when
            // the id is null.
            capturing = null != cameraId;
            if (null != observer) observer.onCapturerStarted(capturing);
        }

        @Override
        public void stopCapture() {
            // A second stop, or a stop after a failed start, sends nothing to the observer.
            if (!capturing) return;
            capturing = false;
            if (null != observer) observer.onCapturerStopped();
        }

        @Override
        public void dispose() {
            stopCapture();
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            // Any id other than the front camera's, null included, switches to the front. For
            // example, on the back camera toFront is true and the front name is taken; the handler
            // is then told the new side.
            boolean toFront = !Objects.equals(cameraId, cameras.getFrontCameraName());
            String other = toFront ? cameras.getFrontCameraName() : cameras.getBackCameraName();
            // A missing target camera leaves cameraId unchanged.
            if (null == other) {
                handler.onCameraSwitchError("No other camera");
                return;
            }
            cameraId = other;
            handler.onCameraSwitchDone(toFront);
        }
    }
}
