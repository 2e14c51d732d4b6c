/*
 * A camera-type MediaStream that wraps an optional parent stream and carries its own audio flag.
 * Its audio tracks come from that flag, not from the parent. Its video tracks come from the
 * parent, but only when the conference reports video as possibly enabled for the peer or the peer
 * is the local session participant. Label and peer id come from the parent first. The two set
 * overloads can swap the flag or the parent at any time.
 */
package com.calvofen.sdk.media.stream;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.stream.AudioTrack;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.VideoTrack;
import com.calvofen.sdk.docs.NoDocumentation;

import java.util.ArrayList;
import java.util.List;

import static com.calvofen.sdk.utils.Opt.of;

@NoDocumentation
public class FakeMediaStream extends MediaStream {
    /**
     * Holds one null entry added by the constructor, so when audio is on, audioTracks() has size 1
     * and size() > 0 checks elsewhere read it as audio; the element is not a real track.
     */
    private ArrayList<AudioTrack> tracks = new ArrayList<>();
    private boolean audio;
    private MediaStream parent;

    /**
     * other may be null, in which case the stream has no video until set(MediaStream) gives it a
     * parent.
     */
    public FakeMediaStream(String peerId, MediaStream other, boolean audio) {
        super(peerId, 0L);
        this.audio = audio;
        this.parent = other;
        this.tracks.add(null);
    }

    public boolean audio() {
        return audio;
    }

    @Override
    public List<AudioTrack> audioTracks() {
        // When audio is on this returns the internal list itself; when off, a new empty list each
        // call.
        return audio ? tracks : new ArrayList<>();
    }

    @Override
    public MediaStreamType getType() {
        return MediaStreamType.Camera;
    }

    @Override
    public String label() {
        // The parent's label wins, then the label held by super; the result is never null, with an
        // empty string as the last fallback.
        String label = of(parent).then(MediaStream::label).orNull();
        if (null == label) label = super.label();
        return null != label ? label : "";
    }

    @Override
    public String peerId() {
        String id = of(parent).then(MediaStream::peerId).orNull();
        if (null == id) id = super.peerId();
        return null != id ? id : "";
    }

    public void set(boolean audio) {
        this.audio = audio;
    }

    @Override
    public String toString() {
        return "FakeMediaStream{" +
                "tracks=" + tracks +
                ", parent=" + parent +
                ", audio=" + audio +
                '}';
    }

    /**
     * return the original video tracks
     * This doesn't depend on other parameters i.e. audio, video forwarding
     */
    public List<VideoTrack> underlyingVideoTracks() {
        return of(parent).then(MediaStream::videoTracks).or(new ArrayList<>());
    }

    @Override
    public List<VideoTrack> videoTracks() {
        // The forwarding check is keyed by the resolved peer id, which prefers the parent's id.
        boolean possiblyEnabled = CalvofenSDK.conference().isVideoPossiblyEnabled(peerId());
        //action on video tracks can also be done for the session owner
        boolean isMe = peerId().equals(CalvofenSDK.session().getParticipantId());

        if (!possiblyEnabled && !isMe) {
            return new ArrayList<>();
        }

        return of(parent).then(MediaStream::videoTracks).or(new ArrayList<>());
    }

    public void set(MediaStream stream) {
        parent = stream;
    }

    @Override
    public void label(String label) {
        // The label is also written to the parent because label() reads the parent first; without
        // this the new label would not show while a parent is set.
        if (null != parent) {
            parent.label(label);
        }
        super.label(label);
    }
}
