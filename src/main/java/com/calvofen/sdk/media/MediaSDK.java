package com.calvofen.sdk.media;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.SdpCandidate;
import com.calvofen.android.media.crypto.AbstractNativeMediaCryptoCallback;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.utils.VideoCapturerProvider;
import com.calvofen.sdk.media.peer.SdpDescription;
import com.calvofen.sdk.media.peer.SdpMessage;
import com.calvofen.sdk.utils.Callback;

import org.webrtc.EglBase;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's media engine: answers the offers of the conference's peers (the answer comes back
 * through onSessionCreated), forwards the ICE candidates it discovers to the stream listener, and
 * can be detached from its listener when the conference is left.
 */
public class MediaSDK extends MediaEngine {
    private static final String TAG = MediaSDK.class.getSimpleName();

    private final ConcurrentHashMap<String, Callback<SdpMessage>> pendingAnswers = new ConcurrentHashMap<>();
    private EglBase eglBase;

    /**
     * @param participantId the local participant
     * @param dolbyVoice    whether the conference mixes the audio on the server (no simulcast)
     * @param video         whether video starts at once
     * @param audio         whether the microphone is used
     */
    public MediaSDK(@NonNull Context context,
                    String participantId,
                    VideoCapturerProvider videoCapturerProvider,
                    StreamListener streamListener,
                    boolean dolbyVoice,
                    boolean video,
                    boolean audio,
                    AbstractNativeMediaCryptoCallback crypto) throws MediaEngineException {
        super(context, participantId, videoCapturerProvider, streamListener, !audio, video, dolbyVoice, crypto);
    }

    /**
     * Opens the peer connection, gives it the peer's offer and candidates and asks for the answer;
     * the callback gets it when the engine has made it.
     */
    public void createAnswerForPeer(String peerId, long ssrc, SdpDescription description, List<SdpCandidate> candidates,
                                    boolean isMaster, Callback<SdpMessage> callback) throws MediaEngineException {
        Log.d(TAG, "createAnswerForPeer: " + peerId + " master " + isMaster);
        pendingAnswers.put(peerId, callback);
        createPeerConnection(peerId, true);
        setPeerDescription(peerId, ssrc, description.type, description.sdp);
        if (null != candidates) {
            for (SdpCandidate candidate : candidates) {
                setPeerCandidate(peerId, candidate.sdp, candidate.sdpMLineIndex, candidate.sdpMid);
            }
        }
        createAnswer(peerId, true);
    }

    /**
     * The conference is left: the engine's events go nowhere from now on.
     */
    public void unsetStreamListener() {
        streamListener = (StreamListener) java.lang.reflect.Proxy.newProxyInstance(StreamListener.class.getClassLoader(),
                new Class<?>[]{StreamListener.class}, (proxy, method, args) -> null);
    }

    public EglBase getCurrentEglBase() {
        return eglBase;
    }

    @Override
    protected void onEglBaseRecreated(EglBase eglBase) {
        this.eglBase = eglBase;
    }

    @Override
    public void onSessionCreated(String peerId, String sdpType, String sdp) {
        Callback<SdpMessage> callback = pendingAnswers.remove(peerId);
        if (null == callback) {
            Log.d(TAG, "onSessionCreated: no answer awaited for " + peerId);
            return;
        }
        callback.apply(new SdpMessage(peerId, new SdpDescription(sdpType, sdp)));
    }

    @Override
    public void onIceCandidateDiscovered(String peerId, SdpCandidate[] candidates) {
        if (null != streamListener) streamListener.onIceCandidateDiscovered(peerId, candidates);
    }

    @Override
    public void onIceGatheringComplete(String peerId) {
        Log.d(TAG, "onIceGatheringComplete: " + peerId);
    }
}
