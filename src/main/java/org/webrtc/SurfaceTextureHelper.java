/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): the texture a capturer draws
 * into, on its own thread. This host has no GPU: it keeps the thread the frames are handed on.
 */
package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

public class SurfaceTextureHelper {
    private final HandlerThread thread;
    private final Handler handler;

    private SurfaceTextureHelper(String threadName) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Null when the EGL context is gone (released), as the library answers.
     */
    public static SurfaceTextureHelper create(String threadName, EglBaseInteracts.Context sharedContext) {
        if (null == sharedContext) return null;
        return new SurfaceTextureHelper(threadName);
    }

    public Handler getHandler() {
        return handler;
    }

    public void dispose() {
        thread.quitSafely();
    }
}
