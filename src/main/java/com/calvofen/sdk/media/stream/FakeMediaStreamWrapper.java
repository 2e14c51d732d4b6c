/*
 * Sits between the media engine and a downstream StreamListener, passing most callbacks straight
 * through but rewriting camera stream events so the listener sees FakeMediaStream wrappers. The
 * wrappers' audio flag comes from two per-participant maps, one for uplink enabled and one for
 * downlink stopped. The wrappers' parent is swapped as raw streams arrive, update or go away.
 * Video-forwarding events from an EventBus are compared with the stored forwarded list and
 * replayed through this class's own add, update and remove handlers. A cache keeps wrappers whose
 * parent has video so they can be restored when a participant is forwarded again with no camera
 * stream. The onEvent handler only runs after register, on the main thread, and onShutdown clears
 * all three maps.
 */
package com.calvofen.sdk.media.stream;

import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.SdpCandidate;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.sdk.events.v3.VideoForwardedChangedEvent;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.conference.information.VideoForwarding;
import com.calvofen.sdk.utils.Find;
import com.calvofen.sdk.utils.Map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.PeerConnection;

import static com.calvofen.sdk.utils.Opt.of;

public class FakeMediaStreamWrapper implements MediaEngine.StreamListener {
    /**
     * The log tag is taken from FakeMediaStream, so these logs share that class's tag.
     */
    private static final String TAG = FakeMediaStream.class.getSimpleName();

    private final ConferenceService conferenceService;
    private final MediaEngine.StreamListener streamListener;
    private final Find<String, Participant> find;
    /**
     * Keyed by participant id and written by onParticipantUpdatedStoppedAudio; a missing entry
     * counts as false.
     */
    private final HashMap<String, Boolean> isAudioDownlinkDisabled = new HashMap<>();
    /**
     * Keyed by participant id and written by onParticipantUpdated; a missing entry counts as
     * false.
     */
    private final HashMap<String, Boolean> isAudioUplinkEnabled = new HashMap<>();
    /**
     * Holds wrappers whose parent currently has video tracks, by peer id; updateCache keeps it and
     * the forwarding handler reads it.
     */
    private final HashMap<String, FakeMediaStream> cacheMapForVideoForwarded = new HashMap<>();

    public FakeMediaStreamWrapper(ConferenceService conferenceService, Find<String, Participant> find, MediaEngine.StreamListener streamListener) {
        this.conferenceService = conferenceService;
        this.find = find;
        this.streamListener = streamListener;
    }

    @Override
    public void onDvcError(String error, String message) {
        streamListener.onDvcError(error, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoForwardedChangedEvent event) {
        // This handler uses the conference service from CalvofenSDK, not the one given to the
        // constructor.
        ConferenceService conferenceService = CalvofenSDK.conference();
        Log.d(TAG, "onEvent: " + event.conferenceId + " " + conferenceService.getConferenceId());
        // Events without a conference id, or for a different conference, are ignored.
        if (null == event.conferenceId || !event.conferenceId.equals(conferenceService.getConferenceId())) {
            return;
        }
        // A null forwarded list is treated as nobody being forwarded, so everyone in before ends
        // up removed.
        List<String> forwarded = of(event.videoForwardedId).or(new ArrayList<>());
        VideoForwarding videoForwarding = conferenceService.getConferenceInformation(event.conferenceId).getVideoForwarding();
        // The previous list must be read before it is overwritten further down. Example: before
        // [a, b] and forwarded [b, c] give removed [a] and added [c].
        List<String> before = videoForwarding.videoParticipants;

        List<String> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();

        //find all users which are currently not forwarded, and were before
        for (String participant : before) {
            // Null entries in forwarded never match, so a participant is removed unless a non-null
            // equal id is present.
            if (null == Map.find(forwarded, (value) -> null != value && value.equals(participant))) {
                Log.d(TAG, "onEvent: " + participant + " is now out of the forwarded feature");
                removed.add(participant);
            }
        }

        //find all the users which are now forwarded, and weren't before
        for (String participant : forwarded) {
            if (null == Map.find(before, (value) -> null != value && value.equals(participant))) {
                Log.d(TAG, "onEvent: " + participant + " is now forwarded");
                added.add(participant);
            }
        }

        // Stored so the next event is compared against this list.
        videoForwarding.videoParticipants = forwarded;
        Log.d(TAG, "onEvent: new forwarded users" + Arrays.toString(videoForwarding.videoParticipants.toArray()));

        for (String id : removed) {
            Participant participant = conferenceService.findParticipantById(id);
            if (null == participant) {
                continue;
            }

            MediaStream stream = participant.streamsHandler().getFirst(MediaStreamType.Camera);
            String participantId = participant.getId();
            if (null == participantId || null == stream) {
                continue;
            }

            // For a wrapper with audio on, this is the single placeholder entry, so the
            // participant keeps a stream for audio.
            final boolean audio = stream.audioTracks().size() > 0;
            if (audio) {
                //simple audio
                Log.d(TAG, "onEvent: " + participant.getId() + " is stream updated " + stream);
                // Routing through this class's handlers, not the listener, updates the wrapper's
                // parent and cache and reapplies the video gate.
                this.onStreamUpdated(participantId, stream);
            } else {
                //nothing at all
                Log.d(TAG, "onEvent: " + participant.getId() + " is stream removed " + stream);
                this.onStreamRemoved(participantId);
            }
        }

        for (String id : added) {
            Participant participant = conferenceService.findParticipantById(id);
            if (null == participant) {
                continue;
            }

            MediaStream stream = participant.streamsHandler().getFirst(MediaStreamType.Camera);
            String participantId = participant.getId();
            if (null == participantId) {
                continue;
            }

            //but user is now forwarded, and stream is null.
            // ask for the cached stream instead
            final boolean fromCache;
            // The cache is only consulted when the participant has no camera stream at all.
            if (null == stream && cacheMapForVideoForwarded.containsKey(participantId)) {
                fromCache = true;
                stream = cacheMapForVideoForwarded.get(participantId);
                Log.d(TAG, "onEvent: " + participantId + " stream found from cache? " + stream);
            } else {
                fromCache = false;
            }

            if (null == stream) {
                Log.d(TAG, "onEvent: " + participantId + " does not have a stream, continuing");
                continue;
            }

            // A cached stream is announced as added because the participant had no camera stream
            // to update.
            if (fromCache) {
                Log.d(TAG, "onEvent: " + participantId + " is stream added " + stream);
                this.onStreamAdded(participantId, stream);
            } else {
                //the user was already added, this is just an update
                Log.d(TAG, "onEvent: " + participantId + " is stream updated " + stream);
                this.onStreamUpdated(participantId, stream);
            }
        }
    }

    @Override
    public void onIceCandidateDiscovered(String connectionId, SdpCandidate[] iceCandidate) {
        streamListener.onIceCandidateDiscovered(connectionId, iceCandidate);
    }

    private boolean isAudioEnabledFromCaches(Participant participant) {
        // Example: uplink true with no downlink entry gives true; uplink true with downlink true
        // gives false; no entries give false.
        boolean isAudioDisabled = of(isAudioDownlinkDisabled.get(participant.getId())).or(false);
        boolean isAudioEnabled = of(isAudioUplinkEnabled.get(participant.getId())).or(false);
        return !isAudioDisabled && isAudioEnabled;
    }

    public void onParticipantJoined(Participant participant) {
        // A join resets only the downlink flag; any uplink state stays.
        isAudioDownlinkDisabled.remove(participant.getId());
    }

    public void onParticipantLeft(Participant participant) {
        isAudioDownlinkDisabled.remove(participant.getId());
        isAudioUplinkEnabled.remove(participant.getId());
    }

    public void onParticipantUpdated(Participant participant, boolean enabled) {
        // The map is written before recomputing, so the combined state includes this change.
        isAudioUplinkEnabled.put(participant.getId(), enabled);

        onParticipantUpdatedForAudioOrStop(participant, isAudioEnabledFromCaches(participant));
    }

    public void onParticipantUpdatedStoppedAudio(Participant participant, boolean downlinkStopped) {
        isAudioDownlinkDisabled.put(participant.getId(), downlinkStopped);

        onParticipantUpdatedForAudioOrStop(participant, isAudioEnabledFromCaches(participant));
    }

    @Override
    public void onPeerConnectionError(String error, Throwable exception) {
        streamListener.onPeerConnectionError(error, exception);
    }

    @Override
    public void onPeerConnectionStatusChanged(String connectionId, PeerConnection.PeerConnectionState newState) {
        streamListener.onPeerConnectionStatusChanged(connectionId, newState);
    }

    @Override
    public void onScreenStreamAdded(String peerId, MediaStream mediaStream) {
        streamListener.onScreenStreamAdded(peerId, mediaStream);
    }

    @Override
    public void onScreenStreamRemoved(String peerId) {
        streamListener.onScreenStreamRemoved(peerId);
    }

    @Override
    public void onShutdown() {
        try {
            // Exceptions from clearing are printed and swallowed so the listener still gets
            // onShutdown.
            cacheMapForVideoForwarded.clear();
            isAudioDownlinkDisabled.clear();
            isAudioUplinkEnabled.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        streamListener.onShutdown();
    }

    private void updateCache(String peerId, FakeMediaStream stream) {
        // underlyingVideoTracks ignores the forwarding gate, so a wrapper is cached even while its
        // participant is not forwarded.
        if (stream.underlyingVideoTracks().size() > 0) {
            cacheMapForVideoForwarded.put(peerId, stream);
        } else {
            cacheMapForVideoForwarded.remove(peerId);
        }
    }

    @Override
    public void onStreamAdded(String peerId, MediaStream mediaStream) {
        Log.d(TAG, "onStreamAdded: " + peerId + " " + mediaStream);

        Participant participant = this.find.find(peerId);
        MediaStream current = of(participant).then(x -> x.streamsHandler().getFirst(MediaStreamType.Camera)).orNull();
        FakeMediaStream fakeMediaStream;

        // The participant already has a wrapper. A raw stream becomes that wrapper's new parent,
        // while an incoming wrapper is used as is. The listener gets an update, not an add.
        if (current instanceof FakeMediaStream) {
            if (!(mediaStream instanceof FakeMediaStream)) {
                fakeMediaStream = (FakeMediaStream) current;
                fakeMediaStream.set(mediaStream);
            } else {
                fakeMediaStream = (FakeMediaStream) mediaStream;
            }

            // Streams with no audio and no video send no callback but still reach updateCache,
            // which drops them when there is no underlying video.
            if (mediaStream.audioTracks().size() > 0 || mediaStream.videoTracks().size() > 0) {
                streamListener.onStreamUpdated(peerId, fakeMediaStream);
            }
        } else {
            if (mediaStream instanceof FakeMediaStream) {
                fakeMediaStream = ((FakeMediaStream) mediaStream);
            } else {
                // The new wrapper's audio flag starts from whether the raw stream has audio
                // tracks.
                fakeMediaStream = new FakeMediaStream(peerId, mediaStream, mediaStream.audioTracks().size() > 0);
            }
            if (mediaStream.audioTracks().size() > 0 || mediaStream.videoTracks().size() > 0) {
                streamListener.onStreamAdded(peerId, fakeMediaStream);
            }
        }
        updateCache(peerId, fakeMediaStream);
    }

    @Override
    public void onStreamRemoved(String peerId) {
        Log.d(TAG, "onStreamRemoved: " + peerId);

        Participant participant = this.find.find(peerId);
        MediaStream current = of(participant).then(x -> x.streamsHandler().getFirst(MediaStreamType.Camera)).orNull();

        if (current instanceof FakeMediaStream) {
            FakeMediaStream fakeMediaStream = ((FakeMediaStream) current);
            // Clearing the parent drops the wrapper's video. If the audio flag is on, the wrapper
            // stays and is sent as an update; otherwise the listener sees a removal.
            fakeMediaStream.set(null);

            if (fakeMediaStream.audio()) {
                streamListener.onStreamUpdated(peerId, fakeMediaStream);
            } else {
                streamListener.onStreamRemoved(peerId);
            }
        } else {
            streamListener.onStreamRemoved(peerId);
        }
    }

    @Override
    public void onStreamUpdated(String peerId, MediaStream mediaStream) {
        Log.d(TAG, "onStreamUpdated: " + peerId + " " + mediaStream);

        Participant participant = this.find.find(peerId);
        MediaStream current = of(participant).then(x -> x.streamsHandler().getFirst(MediaStreamType.Camera)).orNull();
        FakeMediaStream fakeMediaStream = null;
        // When the current camera stream is not a wrapper, the incoming stream is passed on
        // unchanged and the cache is left alone.
        if (current instanceof FakeMediaStream) {
            if (mediaStream instanceof FakeMediaStream) {
                fakeMediaStream = ((FakeMediaStream) mediaStream);
            } else {
                fakeMediaStream = ((FakeMediaStream) current);
                fakeMediaStream.set(mediaStream);
            }
            updateCache(peerId, fakeMediaStream);
        }

        // The listener receives the fake wrapper when there is one, else the incoming stream, and
        // only when it has audio or video.
        if (mediaStream.audioTracks().size() > 0 || mediaStream.videoTracks().size() > 0) {
            streamListener.onStreamUpdated(peerId, null != fakeMediaStream ? fakeMediaStream : mediaStream);
        }
    }

    /**
     * audio is the combined uplink and downlink state from the maps.
     */
    private void onParticipantUpdatedForAudioOrStop(Participant participant, boolean audio) {
        MediaStream stream = participant.streamsHandler().getFirst(MediaStreamType.Camera);
        // The participant id, or an empty string when it is null, is used as the peer id in
        // listener callbacks.
        String label = of(participant.getId()).or("");

        /*
         * The camera stream is faked here so that it carries the audio state:
         * onStreamRemoved and onStreamUpdated are then sent for audio and video alike
         */
        if (null != stream) {
            // A camera stream that is not a wrapper is left alone, and no callback is sent.
            if (!(stream instanceof FakeMediaStream)) return;

            FakeMediaStream fakeMediaStream = (FakeMediaStream) stream;
            // Only a change of state sends a callback; if the requested audio state matches the
            // flag, nothing happens.
            if (audio && !fakeMediaStream.audio()) {
                fakeMediaStream.set(true);
                streamListener.onStreamUpdated(label, stream);
            } else if (!audio && fakeMediaStream.audio()) {
                fakeMediaStream.set(false);
                // With audio off, the wrapper survives only if it still shows video after the
                // forwarding gate; otherwise the listener gets a removal.
                if (fakeMediaStream.videoTracks().size() == 0) {
                    streamListener.onStreamRemoved(label);
                } else {
                    streamListener.onStreamUpdated(label, fakeMediaStream);
                }
            }
        } else if (audio) {
            //create a fake media stream if none exists yet
            FakeMediaStream fakeMediaStream = new FakeMediaStream(label, null, audio);
            // The new wrapper has no parent, so it carries audio only until a raw stream is
            // attached later.
            participant.streams().add(fakeMediaStream);
            streamListener.onStreamAdded(label, fakeMediaStream);
        }
    }

    /**
     * Applies the same rule as isAudioEnabledFromCaches: uplink enabled and downlink not stopped.
     */
    public boolean isReceiving(Participant participant) {
        boolean isAudioDisabled = of(isAudioDownlinkDisabled.get(participant.getId())).or(false);
        boolean isAudioEnabled = of(isAudioUplinkEnabled.get(participant.getId())).or(false);
        return !isAudioDisabled && isAudioEnabled;
    }

    public boolean isTransmitting(Participant participant) {
        // Reflects only the uplink map and ignores the downlink stopped flag.
        return of(isAudioUplinkEnabled.get(participant.getId())).or(false);
    }

    public void register(EventBus eventBus) {
        try {
            // The isRegistered check lets register be called more than once; any exception is
            // printed, not thrown.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(EventBus eventBus) {
        try {
            // Unregistering when not registered does nothing, and any exception is printed.
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
