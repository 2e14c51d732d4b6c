package com.calvofen.android.media;

import com.calvofen.android.media.stream.AudioTrack;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.VideoTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * A participant's media stream as the media engine hands it over: the peer it belongs to, its
 * label (the engine's handle of the stream), its type and its tracks.
 */
public class MediaStream {
    private final String peerId;
    private final long nativeStream;
    private final MediaStreamType type;
    private final List<VideoTrack> videoTracks = new ArrayList<>();
    private final List<AudioTrack> audioTracks = new ArrayList<>();
    private String label;

    public MediaStream(String peerId, long nativeStream) {
        this(peerId, nativeStream, MediaStreamType.Camera);
    }

    public MediaStream(String peerId, long nativeStream, MediaStreamType type) {
        this.peerId = peerId;
        this.nativeStream = nativeStream;
        this.type = type;
    }

    public String peerId() {
        return peerId;
    }

    public String label() {
        if (null != label) return label;
        return peerId + "-" + type.name() + "-" + nativeStream;
    }

    /** Names the stream as the engine knows it (a stream given the label of another). */
    public void label(String label) {
        this.label = label;
    }

    public MediaStreamType getType() {
        return type;
    }

    public List<VideoTrack> videoTracks() {
        return videoTracks;
    }

    public List<AudioTrack> audioTracks() {
        return audioTracks;
    }
}
