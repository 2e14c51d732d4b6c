package com.calvofen.sdk.views;

import androidx.annotation.Nullable;

import com.calvofen.android.media.MediaStream;

import org.webrtc.EglBaseInteracts;
import org.webrtc.VideoSink;

/**
 * Joins the video views to the media service: the service sets its provider once it exists, and
 * every view attaches and detaches its renderer through it.
 */
public final class ViewFactory {

    public interface MediaProvider {
        boolean attachMediaStream(@Nullable MediaStream mediaStream, @Nullable VideoSink videoRenderer);

        void unAttachMediaStream(@Nullable VideoSink videoRenderer);

        @Nullable
        EglBaseInteracts.Context getEglContext();

        boolean hasMedia();
    }

    @Nullable
    private static MediaProvider provider;

    private ViewFactory() {
    }

    public static void set(@Nullable MediaProvider mediaProvider) {
        provider = mediaProvider;
    }

    /**
     * False when no media service is there yet to attach the stream.
     */
    public static boolean attach(@Nullable MediaStream mediaStream, @Nullable VideoSink renderer) {
        MediaProvider current = provider;
        return current != null && current.attachMediaStream(mediaStream, renderer);
    }

    public static void unAttach(@Nullable VideoSink renderer) {
        MediaProvider current = provider;
        if (current != null) current.unAttachMediaStream(renderer);
    }

    @Nullable
    public static EglBaseInteracts.Context getEglContext() {
        MediaProvider current = provider;
        return current == null ? null : current.getEglContext();
    }
}
