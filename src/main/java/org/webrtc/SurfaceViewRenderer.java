/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here). The renderer draws nothing on
 * this host: it counts the frames it is given and remembers the last one until cleared.
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private VideoFrame lastFrame;
    private int frameCount;
    private boolean released;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (released) return;
        lastFrame = frame;
        frameCount++;
    }

    public void clearImage() {
        lastFrame = null;
    }

    public void release() {
        released = true;
        lastFrame = null;
    }

    public VideoFrame getLastFrame() { return lastFrame; }
    public int getFrameCount() { return frameCount; }
}
