/*
 * A frame layout that fills itself with one renderer and shows at most one stream in it,
 * remembering which peer it belongs to. Attaching and detaching go through ViewFactory, and the
 * view records the stream even when ViewFactory had no provider to attach it to. release detaches,
 * frees the renderer and removes it, after which attach does nothing.
 */
package com.calvofen.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.calvofen.android.media.MediaStream;

import org.webrtc.SurfaceViewRenderer;

/**
 * Shows a participant's media stream: a frame layout holding the renderer the stream is attached to.
 */
public class VideoView extends FrameLayout {
    @Nullable
    private SurfaceViewRenderer renderer;
    @Nullable
    private String peerId;
    @Nullable
    private MediaStream mediaStream;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderer = new SurfaceViewRenderer(context);
        addView(renderer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Attaches the stream of that peer; an absent stream leaves the view as it is.
     */
    public void attach(String peerId, @Nullable MediaStream mediaStream) {
        // After release the renderer is null, so attaching returns here.
        if (mediaStream == null || renderer == null) return;
        // The old stream is detached first, so the renderer is freed from it before it takes the
        // new one.
        if (isAttached()) unAttach();
        this.peerId = peerId;
        this.mediaStream = mediaStream;
        ViewFactory.attach(mediaStream, renderer);
    }

    public void unAttach() {
        // Peer and stream are cleared even when nothing was attached.
        if (mediaStream != null && renderer != null) ViewFactory.unAttach(renderer);
        peerId = null;
        mediaStream = null;
    }

    public boolean isAttached() {
        return mediaStream != null;
    }

    @Nullable
    public String getPeerId() {
        return peerId;
    }

    @Nullable
    public MediaStream getMediaStream() {
        return mediaStream;
    }

    @Nullable
    public SurfaceViewRenderer getRenderer() {
        return renderer;
    }

    public void release() {
        unAttach();
        // The null check makes a second release do nothing.
        if (renderer != null) {
            renderer.release();
            removeView(renderer);
            renderer = null;
        }
    }
}
