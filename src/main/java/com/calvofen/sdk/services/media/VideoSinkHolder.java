/*
 * Pairs a video sink with the stream shown in it, and attaches or detaches the two through the
 * media engine passed to each call. attach records the stream even when it is null, unattach
 * detaches only what was recorded, and clear drops both without telling the engine. Equality and
 * hash use only the sink.
 */
package com.calvofen.sdk.services.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.android.media.MediaStream;
import com.calvofen.sdk.media.MediaSDK;

import org.webrtc.VideoSink;

/**
 * A view (video sink) and the stream it shows through the media engine.
 */
public class VideoSinkHolder {
    private VideoSink videoSink;
    private MediaStream mediaStream;

    public VideoSinkHolder(@NonNull VideoSink videoSink) {
        this.videoSink = videoSink;
    }

    public void attach(@NonNull MediaSDK media, @Nullable MediaStream stream) {
        this.mediaStream = stream;
        if (null != videoSink && null != stream) media.attachMediaStream(videoSink, stream);
    }

    public void unattach(@Nullable MediaSDK media) {
        if (null != media && null != videoSink && null != mediaStream) media.unattachMediaStream(videoSink, mediaStream);
        // The stream is forgotten even when no detach call was made, for example when the engine
        // is null.
        mediaStream = null;
    }

    public boolean hasVideoSink() {
        return null != videoSink;
    }

    public void clear() {
        videoSink = null;
        mediaStream = null;
    }

    /**
     * Holders are looked up by their sink: a holder equals its sink.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // A bare VideoSink matches only when it is this holder's own sink, compared by identity.
        if (other instanceof VideoSink) return other == videoSink;
        return other instanceof VideoSinkHolder && ((VideoSinkHolder) other).videoSink == videoSink;
    }

    @Override
    public int hashCode() {
        return null == videoSink ? 0 : videoSink.hashCode();
    }
}
