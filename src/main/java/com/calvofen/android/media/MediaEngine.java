/*
 * Wraps a native media engine for conferencing: public methods check the released flag and then
 * forward to private native methods, while the on* callbacks wrap native stream handles in
 * MediaStream objects and pass them to a StreamListener. The constructor makes sure a static EGL
 * base exists, starts one process-wide "SDK" handler thread, runs native Init on it and blocks
 * until Init reports or five seconds pass. Camera and screen-share capture each own one
 * VideoSourceWrapper and SurfaceTextureHelper slot, filled by initVideoCapturer and cleared by the
 * matching stop method. Native video sink renderers are created lazily per VideoSink and cached.
 * stop() marks the engine released, tears down capture, notifies the listener, releases native
 * state on the handler thread and frees the renderers five seconds later.
 */
package com.calvofen.android.media;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.calvofen.android.media.client.DvcClientDump;
import com.calvofen.android.media.crypto.AbstractNativeMediaCryptoCallback;
import com.calvofen.android.media.errors.CreatePeerConnectionError;
import com.calvofen.android.media.errors.DvcError;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.errors.PeerConnectionDisconnectedError;
import com.calvofen.android.media.errors.PeerConnectionFailedError;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.calvofen.android.media.utils.MediaEngineEnvironmentHelper;
import com.calvofen.android.media.utils.MediaStats;
import com.calvofen.android.media.utils.VideoCapturerBundle;
import com.calvofen.android.media.utils.VideoCapturerProvider;
import com.calvofen.android.media.utils.VideoSourceWrapper;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.webrtc.CapturerObserver;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.EglBaseInteracts;
import org.webrtc.PeerConnection;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.WebRtcOverrideRecordThread;
import org.webrtc.voiceengine.WebRtcAudioManager;

public abstract class MediaEngine {
	/**
	 * Set only by stop(); once true, most public methods log through printException and return
	 * false, 0, NaN or null, or throw MediaEngineException.
	 */
	protected boolean released = false;
	/**
	 * Mirrors the last mode the native setter accepted; it is written only after
	 * SetTransparentMode returns, so a throwing call leaves it unchanged.
	 */
	private boolean isTransparentMode = false;
	/**
	 * Each VideoSink maps to the native renderer handle created for it once;
	 * releaseNativeRenderers sets this field to null.
	 */
	private HashMap<VideoSink,Long> videoSinks = new HashMap<>();
	/**
	 * Holds the value last requested through muteOutput, and isOutputMuted reads it without asking
	 * native code.
	 */
	private boolean isOutputMuted = false;
	private HashMap<String,Boolean> muted = new HashMap<>();

	private static final String VIDEO_CAPTURER_THREAD_NAME = "VideoCapturerThread";

	public static final String TAG = "MediaEngine";

	/**
	 * Static and reassigned by every constructor, so the newest instance's context is the one used
	 * for capturer initialization and the audio device module.
	 */
	public static Context Context;

	/**
	 * Bound to the looper of the shared "SDK" thread; Init, client dump creation, Release and
	 * renderer freeing all run on it.
	 */
	protected Handler mHandler;

	/**
	 * A non-null slot means that kind of capture is running; the start methods refuse while it is
	 * set and the stop methods clear it.
	 */
	private VideoSourceWrapper videoSourceForCapturerScreenShare = null;
	private VideoSourceWrapper videoSourceForCapturerCamera = null;
	private SurfaceTextureHelper surfaceTextureHelperForScreenShare = null;
	private SurfaceTextureHelper surfaceTextureHelperForCamera = null;

	/**
	 * Receives stream, ICE, error, connection-state and shutdown events; the engine calls it
	 * without a null check, so it must be non-null.
	 */
	public interface StreamListener {
		void onStreamAdded(String peerId, MediaStream stream);
		void onStreamUpdated(String peerId, MediaStream stream);
		void onStreamRemoved(String peerId);
		void onScreenStreamAdded(String peerId, MediaStream stream);
		void onScreenStreamRemoved(String peerId);
		void onIceCandidateDiscovered(String peerId, SdpCandidate[] candidate);
		void onDvcError(String peerId, String errorName);
		void onPeerConnectionStatusChanged(String peerId, PeerConnection.PeerConnectionState state);
		void onPeerConnectionError(String peerId, Throwable error);
		void onShutdown();
	}

	protected StreamListener streamListener;
	/**
	 * Created and started by the first constructor only, then shared by every later instance;
	 * nothing here quits it.
	 */
	private static HandlerThread ThreadHandler;

	/**
	 * One EGL base for all instances; resetEglContext builds it only while this is null.
	 */
	private static EglBase eglBase;
	private VideoCapturerProvider videoCapturerProvider;

	/**
	 * Built per instance before Init, which receives its native pointer.
	 */
	private AudioDeviceModule audioDeviceModule;

	/**
	 * Ensures the shared EGL base exists before anything else; the public constructor chains here
	 * through this().
	 */
	private MediaEngine() {
		resetEglContext();
	}

	/**
	 * Looks up the cached renderer or asks native code for a new one and caches it. A stored null
	 * reads as 0, and a 0 returned by CreateVideoSinkRenderer is cached too, so later calls for
	 * that sink return 0 without asking again.
	 */
	private long getOrCreateVideoSinkRenderer(VideoSink videoSink) {
		if (released) return releasedIssueLong("getOrCreateVideoSinkRenderer");

		if (videoSinks.containsKey(videoSink)) {
			Long renderer = videoSinks.get(videoSink);
			return renderer == null ? 0 : renderer;
		} else {
			long videoSinkRenderer = CreateVideoSinkRenderer(videoSink);
			videoSinks.put(videoSink, videoSinkRenderer);
			return videoSinkRenderer;
		}
	}

	/**
	 * Lookup only; it never creates a renderer and returns 0 for a sink it has not seen.
	 */
	private long getVideoSinkRenderer(VideoSink videoSink) {
		if (released) return releasedIssueLong("getVideoSinkRenderer");

		return videoSinks.containsKey(videoSink) ? (videoSinks.get(videoSink) == null ? 0 : videoSinks.get(videoSink)) : 0;
	}

	/**
	 * Returns false when released, when the stream is null or lacks a label or peer id, or when no
	 * renderer is available; otherwise it attaches that stream to the sink's renderer, reusing the
	 * cached renderer for a sink already seen.
	 */
	public boolean attachMediaStream(VideoSink videoSink, MediaStream stream) {
		if (released) return releasedIssue("attachMediaStream");
		if (stream == null || TextUtils.isEmpty(stream.label()) || TextUtils.isEmpty(stream.peerId())) {
			Log.d(TAG, "attachMediaStream: invalid attach := " + stream);
			return false;
		}

		long renderer = getOrCreateVideoSinkRenderer(videoSink);
		if (0 == renderer) {
			Log.d(TAG, "attachMediaStream: can't be called for " + videoSink);
			return false;
		} else {
			Log.d(TAG, "attachMediaStream: calling for " + renderer);
			AttachMediaStream(stream.peerId(), stream.label(), renderer);
			return true;
		}
	}

	/**
	 * Returns true only on the call that first sees the master stream. For example, if native code
	 * answers false and then true, the calls return false, then true, and every later call returns
	 * false without calling native code.
	 */
	protected boolean checkMasterStream() {
		if (released) return releasedIssue("checkMasterStream");

		if (master_stream_added) return false;
		if( CheckMasterStream() ) {
			master_stream_added = true;
		}

		return master_stream_added;
	}

	public void createAnswer(final String peerId, final boolean isVideo) throws MediaEngineException {
		if (released) {
			releasedIssue("createAnswer");
			throw new MediaEngineException("released");
		}
		CreateAnswer(peerId, isVideo);
	}

	/**
	 * The released flag is checked once on the caller's thread and again inside the promise body;
	 * the native dump is created on the handler thread, and a MediaEngineException from it rejects
	 * the promise.
	 */
	public Promise<DvcClientDump> createDvcClientDump() {
		if (released) return Promise.reject(new IllegalStateException("MediaEngine released"));

		return new Promise<>(solver -> {
			if (released) Promise.reject(solver,new IllegalStateException("MediaEngine released"));
			else {
				mHandler.post(() -> {
					try {
						long dvcClientDumpPointer = CreateClientDump();
						DvcClientDump dvcClientDump = new DvcClientDump(dvcClientDumpPointer);
						solver.resolve(dvcClientDump);
					} catch (MediaEngineException e) {
						Promise.reject(solver,e);
					}
				});
			}
		});
	}

	public void createPeerConnection(final String peerId, final boolean isVideo) throws MediaEngineException {
		if (released) {
			releasedIssue("createPeerConnection");
			throw new MediaEngineException("released");
		}
		CreatePeerConnection( peerId, isVideo );
	}

	/**
	 * Returns NaN after release rather than 0.
	 */
	public double fetchTalkingLevel() {
		if (released) {
			releasedIssue("fetchTalkingLevel");
			return Double.NaN;
		}

		return FetchTalkingLevel();
	}

	public void fetchTalkingLevels(HashMap<String,Float> peerIds) {
		if (released) {
			releasedIssue("fetchTalkingLevels");
			return;
		}

		FetchTalkingLevels(peerIds);
	}

	/**
	 * Returns null after release without logging, unlike the methods that go through
	 * releasedIssue.
	 */
	public HashMap<DvcAlarm,DvcSeverity> getAlarmsStatus() {
		if (released) {
			return null;
		}

		return GetAlarmsStatus();
	}

	public ComfortNoiseLevel getComfortNoiseLevel() throws MediaEngineException {
		if (released) {
			releasedIssue("getComfortNoiseLevel");
			throw new MediaEngineException("released");
		}

		return GetComfortNoiseLevel();
	}

	/**
	 * No released check; this is the shared static instance, which is null if EGL creation failed.
	 */
	public EglBase getEglBase() {
		return eglBase;
	}

	/**
	 * Null after release; otherwise whatever native code returns for that peer.
	 */
	public MediaStats getMediaStats(String peerId) {
		if (released) {
			return null;
		}
		return GetMediaStats(peerId);
	}

	public MediaStats getTelemetryMetrics(String peerId) {
		if (released) {
			return null;
		}
		return GetTelemetryMetrics(peerId);
	}

	public static native String getSDPVersion();

	protected boolean hasAudio() {
		if (released) return releasedIssue("hasAudio");

		return HasAudio();
	}

	public boolean isMuted() {
		if (released) return releasedIssue("isMuted");

		return IsMuted();
	}

	public boolean isMuted(String peerId) {
		if (released) return releasedIssue("isMuted");

		return IsPeerMuted(peerId);
	}

	public boolean isOutputMuted() {
		if (released) return releasedIssue("isOutputMuted");

		return isOutputMuted;
	}

	public boolean isReleased() {
		return released;
	}

	public boolean isTransparentMode() {
		if (released) return releasedIssue("isTransparentMode");

		return isTransparentMode;
	}

	public void mute() throws MediaEngineException {
		if (released) {
			releasedIssue("mute");
			throw new MediaEngineException("released");
		}

		SetMute(true);
	}

	public boolean mute(String peerId) {
		if (released) return releasedIssue("mute");

		return SetMutePeer(peerId, true);
	}

	/**
	 * The cached flag is updated before the native call, so it holds the requested value even if
	 * SetMuteOutput returns false.
	 */
	public boolean muteOutput(boolean muted) {
		if (released) return releasedIssue("muteOutput");

		isOutputMuted = muted;
		return SetMuteOutput(isOutputMuted);
	}

	public void onDvcError(String peerId, String error_name) {
		Log.d(TAG, "DVC error");
		streamListener.onDvcError(peerId, error_name);
	}

	/**
	 * Turns a native error name into an exception for the listener: exactly
	 * "PeerConnectionDisconnectedError" gives PeerConnectionDisconnectedError, and any other name,
	 * including null, gives PeerConnectionFailedError. For instance, "Timeout" for peer "p1"
	 * yields a failed error with message "Timeout for peer p1".
	 */
	public void onPeerConnectionError(String peerId, String error_name) {
		String errorMessage = error_name + " for peer " + peerId;
		try {
			if ("PeerConnectionDisconnectedError".equals(error_name)) {
				throw new PeerConnectionDisconnectedError(errorMessage);
			} else {
				throw new PeerConnectionFailedError(errorMessage);
			}
		} catch (Exception e) {
			streamListener.onPeerConnectionError(peerId, e);
		}
	}

	public void onPeerConnectionStatusChanged(String peerId, PeerConnection.PeerConnectionState state) {
		Log.d(TAG, "PeerConnectionStatusChanged changed := " + state);
		streamListener.onPeerConnectionStatusChanged(peerId, state);
	}

	protected abstract void onEglBaseRecreated(EglBase eglBase);

	public abstract void onSessionCreated(String peerId, String sdpType, String sdp);
	public abstract void onIceCandidateDiscovered(String peerId, SdpCandidate[] candidates);
	public abstract void onIceGatheringComplete(String peerId);

	/**
	 * The handle is tagged as ScreenShare before it reaches the listener.
	 */
	public void onScreenStreamAdded(String peerId, long nativeStream) {
		Log.d(TAG, "Java stream added corresponding to screen");
		MediaStream javaStream = new MediaStream(peerId, nativeStream, MediaStreamType.ScreenShare);

		streamListener.onScreenStreamAdded(peerId, javaStream);
	}

	public void onScreenStreamRemoved(String peerId, long nativeStream) {
		Log.d(TAG, "Java stream removed corresponding to screen");
		MediaStream javaStream = new MediaStream(peerId, nativeStream, MediaStreamType.ScreenShare);

		streamListener.onScreenStreamRemoved(peerId);
	}

	/**
	 * Uses the two-argument MediaStream constructor, without the ScreenShare tag that the
	 * screen-stream callbacks apply.
	 */
	public void onStreamAdded(String peerId, long stream) {
		Log.d(TAG, "Java stream added");
		MediaStream javaStream = new MediaStream(peerId, stream);

		streamListener.onStreamAdded(peerId, javaStream);
	}

	public void onStreamUpdated(String peerId, long stream) {
		Log.d(TAG, "Java stream updated");
		MediaStream javaStream = new MediaStream(peerId, stream);

		streamListener.onStreamUpdated(peerId, javaStream);
	}

	public void onStreamRemoved(String peerId, long nativeStream) {
		Log.d(TAG, "Java stream removed");
		MediaStream javaStream = new MediaStream(peerId, nativeStream);

		streamListener.onStreamRemoved(peerId);
	}

	/**
	 * The runnable runs on the shared SDK thread, not the caller's.
	 */
	protected void postDelayed(Runnable runnable, int timeMillis) {
		mHandler.postDelayed(runnable, timeMillis);
	}

	/**
	 * Values handed to and returned by the native comfort noise setter and getter.
	 */
	@AnnotationModel(description = "Learn more about the Dolby.io Interactivity API Comfort Noise Level.", metaTitle = "Comfort Noise Level for Android | SDK and API | Dolby.io", service = AnnotationServiceType.MediaDeviceService)
	public enum ComfortNoiseLevel {
		DEFAULT, MEDIUM, LOW, OFF
	}

	public void setComfortNoiseLevel(ComfortNoiseLevel comfortNoiseLevel) throws MediaEngineException {
		if (released) {
			releasedIssue("setComfortNoiseLevel");
			throw new MediaEngineException("released");
		}

		SetComfortNoiseLevel(comfortNoiseLevel);
	}

	/**
	 * Returns true whenever the engine is live, whatever SetCryptoDelegate reports.
	 */
	public boolean setCryptoDelegate(AbstractNativeMediaCryptoCallback cryptoDelegate) {
		if (released) return releasedIssue("setCryptoDelegate");

		SetCryptoDelegate(cryptoDelegate);
		return true;
	}

	public boolean setPeerCandidate(String peerId, String candidate, int sdpMLineIndex, String sdpMid) {
		if (released) return releasedIssue("setPeerCandidate");

		return SetPeerCandidate(peerId, candidate, sdpMLineIndex, sdpMid);
	}

	/**
	 * After release it returns the message text built by printException; otherwise it returns what
	 * native code gives back for the description.
	 */
	public String setPeerDescription(String peerId, long cameraSource, String type, String description) {
		if (released) return releasedIssueString("setPeerDescription");

		return SetPeerDescription(peerId, cameraSource, type, description);
	}

	public void setTransparentMode(boolean isEnabled) throws MediaEngineException {
		if (released) {
			releasedIssue("setTransparentMode");
			throw new MediaEngineException("released");
		}

		SetTransparentMode(isEnabled);
		isTransparentMode = isEnabled;
	}

	public boolean startAudio() throws MediaEngineException {
		if (released) return releasedIssue("startAudio");

		StartAudio();
		return true;
	}

	/**
	 * Creates a SurfaceTextureHelper on the EGL context, makes a native video source, stores both
	 * in the camera or screen slot and starts capturing. Callers check the slot afterwards to
	 * decide whether capture began.
	 */
	private void initVideoCapturer(VideoCapturer videoCapturer, boolean isScreencapturer, int width, int height, int frameRate) {
		EglBaseInteracts.Context eglBaseContext = eglBase.getEglBaseContext();
		SurfaceTextureHelper surfaceTextureHelper = null;

		try {
			surfaceTextureHelper = SurfaceTextureHelper.create(VIDEO_CAPTURER_THREAD_NAME, eglBaseContext);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// resetEglContext returns early while eglBase is non-null, so the field must be cleared
		// first or no new EGL base is built. The retry uses the context of the new EGL base.
		if (surfaceTextureHelper == null) { // the eglbase may have been released, recreate it
			eglBase = null;
			resetEglContext();
			surfaceTextureHelper = SurfaceTextureHelper.create(VIDEO_CAPTURER_THREAD_NAME, eglBase.getEglBaseContext());
		}

		// The native handle is wrapped in a WebRTC VideoSource and also kept in the wrapper as
		// capturerNativeSource for the native start calls.
		long videoSource = CreateVideoSource(isScreencapturer);
		VideoSourceWrapper wrapper = new VideoSourceWrapper(videoCapturer, new VideoSource(videoSource), videoSource);

		CapturerObserver videoCapturerObserver = wrapper.capturerVideoSource.getCapturerObserver();
		// The slot is filled before initialize and startCapture, so the stop methods can find the
		// capturer even if starting throws.
		if (!isScreencapturer) {
			videoSourceForCapturerCamera = wrapper;
			surfaceTextureHelperForCamera = surfaceTextureHelper;
		} else {
			videoSourceForCapturerScreenShare = wrapper;
			surfaceTextureHelperForScreenShare = surfaceTextureHelper;
		}
		// Uses the static application context set by the constructor.
		videoCapturer.initialize(surfaceTextureHelper, Context, videoCapturerObserver);
		videoCapturer.startCapture(width, height, frameRate);
	}

	/**
	 * Allows one screen capture at a time: false for a null capturer or while a screen capture is
	 * active, true once the native screen share has been started with the new source.
	 */
	public boolean startScreenCapturer(VideoCapturer videoCapturer, int width, int height, int frameRate) {
		if (released) return releasedIssue("startScreencapturer");

		if (videoCapturer == null) return false;
		if (videoSourceForCapturerScreenShare != null) return false;

		initVideoCapturer(videoCapturer, true, width, height, frameRate);

		if (videoSourceForCapturerScreenShare != null) {
			StartScreenShare(videoSourceForCapturerScreenShare.capturerNativeSource);
			return true;
		}

		return false;
	}

	/**
	 * A null camera id is handed on to the capturer provider.
	 */
	public boolean startVideo() {
		if (released) return releasedIssue("startVideo");

		return startVideo(null);
	}

	/**
	 * Does nothing and returns false while a camera capture is active or when the provider's
	 * bundle carries no capturer; the bundle also supplies width, height and frame rate.
	 */
	public boolean startVideo(String cameraId) {
		if (released) return releasedIssue("startVideo");

		if (videoSourceForCapturerCamera == null) {
			VideoCapturerBundle bundle = videoCapturerProvider.createVideoCapturer(cameraId);
			VideoCapturer videoCapturer = bundle.videoCapturer;
			if (videoCapturer != null) {
				initVideoCapturer(videoCapturer, false, bundle.width, bundle.height, bundle.frameRate);
			}
			if (videoSourceForCapturerCamera != null) {
				StartVideo(videoSourceForCapturerCamera.capturerNativeSource);
				return true;
			}
		}

		return false;
	}

	/**
	 * Marks the engine released first so that other calls are refused, then stops capture while
	 * native state is still live, tells the listener, and on the handler thread calls Release,
	 * resolves true and schedules renderer freeing 5000 ms later.
	 */
	public Promise<Boolean> stop() {
		return new Promise<>(solver -> {
			released = true;
			Log.d(TAG, "stop: releasing ressources");

			stopScreenCapturer();
			stopVideo();

			streamListener.onShutdown();
			mHandler.post(() -> {
				Release();
				solver.resolve(true);
				mHandler.postDelayed(this::releaseNativeRenderers, 5000);
			});
		});
	}

	public boolean stopAudio() throws MediaEngineException {
		if (released) return releasedIssue("stopAudio");

		StopAudio();
		return true;
	}

	/**
	 * Has no released check, which lets stop() call it after setting the flag. It stops capture,
	 * tells the provider (ignoring any exception from it), stops the native share, then disposes
	 * the capturer and helper before clearing the slot.
	 */
	public boolean stopScreenCapturer() {
		if (videoSourceForCapturerScreenShare != null) {
			VideoCapturer capturer = videoSourceForCapturerScreenShare.videoCapturer;

			try {
				capturer.stopCapture();
			} catch (InterruptedException e) {
				Log.e(TAG, e.getMessage());
			}

			try {
				videoCapturerProvider.onVideoCapturerDisposed(capturer);
			} catch (Exception e) {
			}

			StopScreenShare();
			capturer.dispose();
			if (surfaceTextureHelperForScreenShare != null) {
				surfaceTextureHelperForScreenShare.dispose();
				surfaceTextureHelperForScreenShare = null;
			}
			videoSourceForCapturerScreenShare = null;
			return true;
		}
		return false;
	}

	/**
	 * Follows the same teardown order as stopScreenCapturer; returns false when no camera capture
	 * is active.
	 */
	public boolean stopVideo() {
		if (videoSourceForCapturerCamera != null) {
			VideoCapturer capturer = videoSourceForCapturerCamera.videoCapturer;

			try {
				capturer.stopCapture();
			} catch (InterruptedException e) {
				Log.e(TAG, e.getMessage());
			}

			try {
				videoCapturerProvider.onVideoCapturerDisposed(capturer);
			} catch (Exception e) {
			}

			// Native StopVideo is called only once checkMasterStream has seen a master stream.
			if (master_stream_added) {
				StopVideo();
			}

			capturer.dispose();
			if (surfaceTextureHelperForCamera != null) {
				surfaceTextureHelperForCamera.dispose();
				surfaceTextureHelperForCamera = null;
			}
			videoSourceForCapturerCamera = null;
			return true;
		}
		return false;
	}

	public void unMute() throws MediaEngineException {
		if (released) {
			releasedIssue("unMute");
			throw new MediaEngineException("released");
		}

		SetMute(false);
	}

	public boolean unMute(String peerId) {
		if (released) return releasedIssue("unMute");

		return SetMutePeer(peerId, false);
	}

	/**
	 * A no-op for an unknown sink or for a stream lacking a peer id or label. After release
	 * getVideoSinkRenderer returns 0, so this returns early.
	 */
	public void unattachMediaStream(VideoSink videoSink, MediaStream stream) {
		long videoSinkRenderer = getVideoSinkRenderer(videoSink);
		if (0 == videoSinkRenderer) {
			return;
		}
		else {
			Log.d(TAG, "unattachMediaStream: calling for " + videoSinkRenderer);
			if (0 != videoSinkRenderer && null != stream && null != stream.peerId() && null != stream.label()) {
				UnAttachMediaStream(stream.peerId(), stream.label(), videoSinkRenderer);
			}
		}
	}

	/**
	 * Set by checkMasterStream, read by stopVideo, and never reset.
	 */
	private boolean master_stream_added = false;

	/**
	 * Turns off the hardware echo canceler and noise suppressor. The error callbacks have empty
	 * bodies, so record and track errors reported through them are dropped.
	 */
	private AudioDeviceModule createAudioDeviceModule() {
		return JavaAudioDeviceModule.builder(
				Context)
				.setUseHardwareAcousticEchoCanceler(false)
				.setUseHardwareNoiseSuppressor(false)
				.setAudioRecordErrorCallback(new JavaAudioDeviceModule.AudioRecordErrorCallback() {
					@Override
					public void onWebRtcAudioRecordInitError(String errorMessage) {
					}

					@Override
					public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
					}

					@Override
					public void onWebRtcAudioRecordError(String errorMessage) {
					}
				})
				.setAudioTrackErrorCallback(new JavaAudioDeviceModule.AudioTrackErrorCallback() {
					@Override
					public void onWebRtcAudioTrackInitError(String errorMessage) {
					}

					@Override
					public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
					}

					@Override
					public void onWebRtcAudioTrackError(String errorMessage) {
					}
				})
				.createAudioDeviceModule();
	}

	/**
	 * Wires the environment helper, WebRTC audio settings and microphone state, the handler, the
	 * audio module and native Init, in that order, and starts the camera last when videoEnabled is
	 * set.
	 */
	public MediaEngine(Context context,
					   String conferenceID,
					   VideoCapturerProvider videoCapturerProvider,
					   StreamListener streamListener,
					   final boolean microphoneDisabled,
					   final boolean videoEnabled,
					   final boolean simulcastDisabled,
					   AbstractNativeMediaCryptoCallback crypto) throws MediaEngineException {
		this();
		MediaEngineEnvironmentHelper.init(context);
		this.videoCapturerProvider = videoCapturerProvider;
		Context = context;

		WebRtcAudioManager.setStereoOutput(true);
		WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);

		// The record thread gets the opposite of microphoneDisabled.
		WebRtcOverrideRecordThread.activateMicrophone(!microphoneDisabled);

		Context = context;
		this.streamListener = streamListener;
		// Only the first construction in the process starts the thread; every instance gets its
		// own Handler on that shared looper.
		if (ThreadHandler == null) {
			ThreadHandler = new HandlerThread("SDK");
			ThreadHandler.start();
		}
		mHandler = new Handler(ThreadHandler.getLooper());

		final CountDownLatch countDownLatch = new CountDownLatch(1);
		// A one-element array so the lambda running on the handler thread can report failure back
		// to this thread.
		final boolean[] initSucceeded = { true };

		audioDeviceModule = createAudioDeviceModule();

		// A false Init is logged here and reported to the caller as an exception once the wait
		// ends.
		mHandler.post(() -> {
			// The conference id goes in as encoded_session, and the capturer is null because
			// camera capture is attached later through startVideo.
			final boolean init = Init(context,
					conferenceID,
					eglBase.getEglBaseContext(),
					null,
					new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, /* enableIntelVp8Encoder */ true),
					new DefaultVideoDecoderFactory(eglBase.getEglBaseContext()),
					crypto,
					audioDeviceModule.getNativeAudioDeviceModulePointer(),
					simulcastDisabled,
					microphoneDisabled);

			if (!init) {
				initSucceeded[0] = false;
				try {
					throw new MediaEngineException("An error occurred during init");
				} catch (MediaEngineException e) {
					e.printStackTrace();
				}
			}

			countDownLatch.countDown();
		});
		// Blocks the constructing thread for up to five seconds while Init runs.
		waitFor(countDownLatch);
		if (!initSucceeded[0]) {
			throw new MediaEngineException("An error occurred during init");
		}

		// The camera starts only after Init has not reported failure.
		if (videoEnabled) {
			startVideo();
		}
	}

	/**
	 * The field is nulled before iterating, and later renderer lookups return early on released
	 * before touching it. Every cached handle that is neither null nor 0 is freed once.
	 */
	private void releaseNativeRenderers() {
		HashMap<VideoSink,Long> sinkRenderers = videoSinks;
		videoSinks = null;

		Set<VideoSink> keys = sinkRenderers.keySet();
		for (VideoSink videoSink : keys) {
			Long renderer = sinkRenderers.get(videoSink);
			if (null != renderer && 0 != renderer) {
				FreeVideoSinkRenderer(renderer);
			}
		}

		sinkRenderers.clear();
	}

	/**
	 * This helper and the ones below log through printException and return a typed default: false,
	 * 0 or the message.
	 */
	private boolean releasedIssue(String method) {
		printException(method);
		return false;
	}

	private String releasedIssueString(String method) {
		return printException(method);
	}

	private long releasedIssueLong(String method) {
		printException(method);
		return 0l;
	}

	private int releasedIssueInteger(String method) {
		printException(method);
		return 0;
	}

	private double releasedIssueDouble(String method) {
		printException(method);
		return 0;
	}

	/**
	 * Builds and catches an IllegalStateException only so the log carries a stack trace; it
	 * returns "<method> could not go through, the object is released".
	 */
	private String printException(String method) {
		try {
			throw new IllegalStateException(method + " could not go through, the object is released");
		} catch (Exception e) {
			Log.e(TAG, "printException ", e);
			return e.getMessage();
		}
	}

	/**
	 * A no-op while the static base exists. Otherwise it chooses EGL14 on API 18 and above and
	 * EGL10 below that, both with the pixel buffer config; a failure is logged and leaves the base
	 * null. The subclass hook runs even then, and because this also runs from the constructor, an
	 * override runs before its own subclass fields are set.
	 */
	private void resetEglContext() {
		if (eglBase != null) {
			Log.d(TAG, "resetEglContext: eglbase is already set, skipping static initialization");
			return;
		}
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				eglBase = EglBaseInteracts.createEgl14(EglBaseInteracts.CONFIG_PIXEL_BUFFER);
			} else {
				eglBase = EglBaseInteracts.createEgl10(EglBaseInteracts.CONFIG_PIXEL_BUFFER);
			}
		} catch (Exception e) {
			Log.d(TAG, "MediaEngine: error while initializing EGL14. Should not happen, please report");
			e.printStackTrace();
		}

		onEglBaseRecreated(eglBase);
	}

	/**
	 * Waits at most five seconds; an interrupt is logged and ends the wait.
	 */
	private void waitFor(final CountDownLatch countDownLatch) {
		try {
			countDownLatch.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Native entry points: the long values passed in and out are native handles, and the Java side
	 * treats 0 as no handle.
	 */
	private native void AttachMediaStream(String peerId, String steam_id, long renderer);
	private native boolean CheckMasterStream();
	private native void CreateAnswer(String peerId, boolean isVideo) throws MediaEngineException;
	private native long CreateClientDump() throws MediaEngineException; // can throw MediaEngineException
	private native void CreatePeerConnection(String peerId, boolean isVideo) throws DvcError, CreatePeerConnectionError;

	private native long CreateVideoSinkRenderer(VideoSink videoSink);
	private native long CreateVideoSource(boolean isScreenShare);

	private native double FetchTalkingLevel();

	private native void FetchTalkingLevels(HashMap<String,Float> peerIds);
	private native void FreeVideoSinkRenderer(long renderer);

	private native HashMap<DvcAlarm,DvcSeverity> GetAlarmsStatus();
	private native ComfortNoiseLevel GetComfortNoiseLevel() throws MediaEngineException; // can throw MediaEngineException
	private native MediaStats GetMediaStats(String peerId);
	private native MediaStats GetTelemetryMetrics(String peerId);

	private native boolean HasAudio();
	private native boolean Init(Context context,
							   String encoded_session,
							   EglBaseInteracts.Context renderContext,
							   VideoCapturer videoCapturer,
							   VideoEncoderFactory videoEncoderFactory,
							   VideoDecoderFactory videoDecoderFactory,
							   AbstractNativeMediaCryptoCallback crypto,
							   long pointerAudioDeviceModule,
							   boolean simulcastDisabled,
							   boolean microphoneDisabled);
	private native boolean IsMuted();
	private native boolean IsPeerMuted(String peerId);
	private native boolean Release();
	private native void SetComfortNoiseLevel(ComfortNoiseLevel comfortNoiseLevel) throws MediaEngineException; // can throw MediaEngineException
	private native boolean SetCryptoDelegate(AbstractNativeMediaCryptoCallback cryptoDelegate);
	private native void SetMute(boolean mute) throws DvcError; // can throw DvcError
	private native boolean SetMutePeer(String peerId, boolean b);
	private native boolean SetMuteOutput(boolean mute);
	private native boolean SetPeerCandidate(String peerId, String candidate, int sdpMLineIndex, String sdpMid);
	private native String SetPeerDescription(String peerId, long localSource, String sdpType, String sdp);
	private native void SetTransparentMode(boolean mode) throws MediaEngineException; // can throw MediaEngineException
	private native void StartAudio() throws MediaEngineException; // can throw MediaEngineException
	private native void StartScreenShare(long capturerNativeSource);
	private native void StartVideo(long capturerNativeSource);
	private native void StopAudio() throws MediaEngineException; // can throw MediaEngineException
	private native void StopScreenShare();
	private native void StopVideo();
	private native void UnAttachMediaStream(String peerId, String streamId, long renderer);
}
