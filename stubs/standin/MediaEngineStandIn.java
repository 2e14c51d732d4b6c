/*
 * STAND-IN: the media engine's native side (WebRTC's native library, which this host lacks), as a
 * Robolectric shadow of the conferencing SDK's com.calvofen.android.media.MediaEngine (registered
 * in src/test/resources/robolectric.properties with its package instrumented, for the tests and
 * the start program). It decodes, encodes and sends nothing: it starts, hands out handles for video
 * sources and renderers, keeps the microphone's and the peers' mute states, and answers a peer's
 * offer at once (onSessionCreated). The native methods it leaves out do nothing.
 */
package standin;

import android.content.Context;
import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.crypto.AbstractNativeMediaCryptoCallback;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.webrtc.EglBaseInteracts;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;

@Implements(MediaEngine.class)
public class MediaEngineStandIn {

    private static final AtomicLong HANDLES = new AtomicLong();

    @RealObject
    private MediaEngine engine;
    private boolean muted;
    private final Set<String> mutedPeers = new HashSet<>();

    @Implementation
    protected static String getSDPVersion() {
        return "1";
    }

    @Implementation
    protected boolean Init(Context context, String session, EglBaseInteracts.Context renderContext, VideoCapturer capturer,
                           VideoEncoderFactory encoders, VideoDecoderFactory decoders, AbstractNativeMediaCryptoCallback crypto,
                           long audioDeviceModule, boolean simulcastDisabled, boolean microphoneDisabled) {
        return true;
    }

    @Implementation
    protected long CreateVideoSource(boolean isScreenShare) {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected long CreateVideoSinkRenderer(VideoSink sink) {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected boolean CheckMasterStream() {
        return true;
    }

    @Implementation
    protected boolean HasAudio() {
        return true;
    }

    @Implementation
    protected boolean IsMuted() {
        return muted;
    }

    @Implementation
    protected void SetMute(boolean mute) {
        muted = mute;
    }

    @Implementation
    protected boolean IsPeerMuted(String peerId) {
        return mutedPeers.contains(peerId);
    }

    @Implementation
    protected boolean SetMutePeer(String peerId, boolean mute) {
        return mute ? mutedPeers.add(peerId) : mutedPeers.remove(peerId);
    }

    @Implementation
    protected boolean SetMuteOutput(boolean mute) {
        return true;
    }

    @Implementation
    protected boolean SetPeerCandidate(String peerId, String candidate, int sdpMLineIndex, String sdpMid) {
        return true;
    }

    @Implementation
    protected void CreateAnswer(String peerId, boolean isVideo) {
        engine.onSessionCreated(peerId, "answer", "v=0\r\ns=-\r\nt=0 0\r\n");
    }

    @Implementation
    protected boolean Release() {
        return true;
    }
}
