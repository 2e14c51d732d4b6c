/*
 * Owns the media engine and camera capture, and binds media streams to video sinks. The
 * constructor picks a camera enumerator by API level and defaults it to the front camera. It then
 * builds the shared capturer provider, installs a ViewFactory media provider that calls back into
 * this instance, and sets up the default video adapter and engine environment. createMedia builds
 * the engine from that provider and from whatever crypto callback is set at that moment. Attach
 * and detach reuse one VideoSinkHolder per sink from a shared list. releaseMedia clears those
 * holders, reroutes audio, clears the capturer and stops the engine.
 */
package com.calvofen.sdk.services;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.crypto.AbstractNativeMediaCryptoCallback;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.utils.MediaEngineEnvironmentHelper;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.DeviceType;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.docs.AnnotationService;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.error.CameraSwitchErrorEvent;
import com.calvofen.sdk.events.sdk.CameraSwitchSuccessEvent;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.camera.CameraCapturerProvider;
import com.calvofen.sdk.media.camera.CameraContext;
import com.calvofen.sdk.media.camera.CameraEnumeratorLollipopWrapper;
import com.calvofen.sdk.media.camera.CameraEnumeratorPreLollipopWrapper;
import com.calvofen.sdk.services.media.DefaultVideoAdapter;
import com.calvofen.sdk.services.media.VideoAdapter;
import com.calvofen.sdk.services.media.VideoSinkHolder;
import com.calvofen.sdk.utils.MediaAPI;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.sdk.utils.Validate;
import com.calvofen.sdk.views.ViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.EglBaseInteracts;
import org.webrtc.VideoSink;

@AnnotationService(
        description = "The Media Device Service allows the application to manage the devices that are used during the conference.",
        file = "reference-android-media-device",
        metaTitle = "Media Device Service for Android | Video SDK | Example Media",
        model_tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference", "Model"},
        order = 9,
        path = "mediadeviceservice",
        service = AnnotationServiceType.MediaDeviceService,
        tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference"}
)
public class MediaDeviceService extends AbstractCalvofenService {

    // Null until createMedia succeeds and set back to null by releaseMedia; hasMedia,
    // attachMediaStream and getEglContext treat null as "no engine yet".
    private MediaSDK media;
    // Read only inside createMedia, so a callback set after the engine exists does not reach that
    // engine.
    private AbstractNativeMediaCryptoCallback mediaCryptoCallback;
    private CameraVideoCapturer.CameraEventsHandler cameraEventsHandler;

    // Receives SDP text through updateSDP; the constructor fills it with a DefaultVideoAdapter,
    // and setVideoAdapter may replace it later.
    private VideoAdapter videoAdapter;

    private CameraCapturerProvider defaultCapturerProvider;
    // A copy-on-write list means the loops in getOrCreate and releaseMedia iterate a snapshot, so
    // a holder added meanwhile does not break an ongoing loop.
    private CopyOnWriteArrayList<VideoSinkHolder> videoSinkHolders;
    // The same instance is handed to the capturer provider, and switchCamera writes the facing
    // that was actually reached back into it.
    private CameraContext enumerator;

    @NoDocumentation
    public MediaDeviceService(@NonNull SdkEnvironmentHolder environment) {
        super(environment);
        videoSinkHolders = new CopyOnWriteArrayList<>();

        // Lollipop and newer get the Lollipop enumerator wrapper; older API levels get the
        // pre-Lollipop one. Both use the application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            enumerator = new CameraEnumeratorLollipopWrapper(environment.calvofenSdk.getApplicationContext());
        } else {
            enumerator = new CameraEnumeratorPreLollipopWrapper(environment.calvofenSdk.getApplicationContext());
        }

        // Set before the provider is built, so the first capturer it creates faces front.
        enumerator.setDefaultCameraFront(true);
        defaultCapturerProvider = new CameraCapturerProvider(enumerator);

        // Views created through ViewFactory reach the engine only through these delegates, so they
        // follow whichever engine this service holds at call time.
        ViewFactory.set(new ViewFactory.MediaProvider() {
            @Override
            public boolean attachMediaStream(@Nullable MediaStream mediaStream, @Nullable VideoSink videoRenderer) {
                return MediaDeviceService.this.attachMediaStream(mediaStream, videoRenderer);
            }

            @Override
            public void unAttachMediaStream(@Nullable VideoSink videoRenderer) {
                MediaDeviceService.this.unAttachMediaStream(videoRenderer);
            }

            @Nullable
            @Override
            public EglBaseInteracts.Context getEglContext() {
                return MediaDeviceService.this.getEglContext();
            }

            @Override
            public boolean hasMedia() {
                return MediaDeviceService.this.hasMedia();
            }
        });

        setVideoAdapter(new DefaultVideoAdapter());

        // Initialized once per service construction, before any createMedia call can run.
        MediaEngineEnvironmentHelper.init(environment.calvofenSdk.getApplicationContext());
    }


    //region Internal

    @NoDocumentation
    private void setDefaultCameraCapturer(CameraCapturerProvider provider) {
        // createMedia, switchCamera and getVideoCapturerProvider read this field when they run, so
        // a replacement affects only later calls.
        defaultCapturerProvider = provider;
    }

    @Nullable
    private VideoSinkHolder getOrCreate(@Nullable VideoSink videoRenderer) {
        // A null sink yields null, which makes attachMediaStream and unAttachMediaStream return
        // false.
        if (null == videoRenderer) return null;

        for (VideoSinkHolder holder : videoSinkHolders) {
            // Matching is decided by VideoSinkHolder.equals against the raw sink, so the same sink
            // keeps reusing its holder across calls.
            if (holder.equals(videoRenderer)) return holder;
        }

        // Holders are created on any lookup, so unAttachMediaStream on a sink that was never
        // attached still adds a holder to the list.
        VideoSinkHolder holder = new VideoSinkHolder(videoRenderer);
        videoSinkHolders.add(holder);
        return holder;
    }

    @NoDocumentation
    void createMedia(@NonNull Context context,
                             String token,
                             MediaEngine.StreamListener listener,
                             boolean useHardware,
                             boolean useSoftware,
                             boolean enable3DAudio) throws MediaEngineException {
        // If the MediaSDK constructor throws, the assignment never happens and the previous media
        // value stays as it was.
        media = new MediaSDK(context, token, defaultCapturerProvider, listener, useHardware, useSoftware, enable3DAudio, mediaCryptoCallback);
    }

    //endregion Internal

    //region Available

    //region MEDIA API
    /**
     * Attach the given MediaStream in the given Renderer.
     *
     * @param stream to update the renderer with
     * @param videoRenderer the entity that will display the screen
     * @return true if media was updated, false otherwise.
     */
    @MediaAPI
    public boolean attachMediaStream(@Nullable MediaStream stream, @Nullable VideoSink videoRenderer) {
        // Copied to a local so the null check and holder.attach use the same engine, even if
        // releaseMedia clears the field in between.
        MediaSDK media = this.media;
        if (null == media) return false;

        VideoSinkHolder holder = getOrCreate(videoRenderer);
        if (null == holder) return false;

        // The sink's current stream is detached first, so a sink ends up showing only the newly
        // given stream.
        unAttachMediaStream(videoRenderer);
        holder.attach(media, stream);
        return true;
    }

    /**
     * Unattach the given MediaStream from the given Renderer.
     *
     * @param videoRenderer the entity that wants to be cleaned up.
     */
    @MediaAPI
    public boolean unAttachMediaStream(@Nullable VideoSink videoRenderer) {
        VideoSinkHolder holder = getOrCreate(videoRenderer);
        if (null == holder) return false;

        // Passes the current field, which is null after releaseMedia; what a holder does with a
        // null engine is decided by VideoSinkHolder.
        holder.unattach(this.media);
        return true;
    }

    /**
     * 3D audio can no longer be toggled; always returns false.
     */
    @Deprecated
    @MediaAPI
    public boolean setAudio3DEnabled(boolean enabled3DAudio) {
        // The argument is ignored and nothing is changed.
        return false;//not supported
    }

    /**
     * 3D audio is not supported; always returns false.
     */
    @Deprecated
    @MediaAPI
    public boolean isAudio3DEnabled() {
        return false; //not supported
    }

    @MediaAPI
    public MediaEngine.ComfortNoiseLevel getComfortNoiseLevel() throws MediaEngineException {
        // Throws if createMedia has not run or releaseMedia has already cleared the engine;
        // setComfortNoiseLevel follows the same rule.
        MediaEngine engine = getMedia();
        if (null == engine) throw new MediaEngineException("Null media engine");
        return engine.getComfortNoiseLevel();
    }

    /**
     * Set the comfort noise level of the current media engine
     *
     * @param level of noise to set up
     */
    @MediaAPI
    public void setComfortNoiseLevel(@NonNull MediaEngine.ComfortNoiseLevel level) throws MediaEngineException {
        MediaEngine engine = getMedia();
        if (null == engine) throw new MediaEngineException("Null media engine");
        engine.setComfortNoiseLevel(level);
    }

    //region CAMERA API

    /**
     * Switch the camera from front to back and vice-et-versa
     */
    @MediaAPI
    public Promise<Boolean> switchCamera() {
        // The promise settles only when the capturer provider invokes one of the handler methods
        // below.
        return new Promise<>((resolve, reject) -> {
            // Without an engine the validation fails before any switch is requested.
            Validate.notNull(getMedia(), "media");

            defaultCapturerProvider.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean isFrontCamera) {
                    // Stores the facing that was reached, so capturers created later start on the
                    // camera now in use.
                    getCameraContext().setDefaultCameraFront(isFrontCamera);
                    getEventBus().post(new CameraSwitchSuccessEvent(isFrontCamera));
                    resolve.call(true);
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    getEventBus().post(new CameraSwitchErrorEvent(errorDescription));
                    // A failed switch resolves with false rather than rejecting; the error text is
                    // available only through the CameraSwitchErrorEvent on the bus.
                    resolve.call(false);
                }
            });
        });
    }

    //endregion CAMERA API

    //endregion

    //region Internal Field

    /**
     * Set the crypto callback
     *
     * @param callback to use in the given media
     */
    public void setCryptoCallback(AbstractNativeMediaCryptoCallback callback) {
        // Must be called before createMedia to affect the engine being built.
        this.mediaCryptoCallback = callback;
    }

    public CameraContext getCameraContext() {
        return enumerator;
    }

    @NoDocumentation
    public MediaSDK getMedia() {
        return media;
    }

    @NoDocumentation
    public boolean hasMedia() {
        return null != media;
    }

    @NoDocumentation
    void setVideoAdapter(@NonNull VideoAdapter adapter) {
        this.videoAdapter = adapter;
    }

    @NoDocumentation
    void updateSDP(@NonNull String sdp) {
        if (null != videoAdapter) this.videoAdapter.updateSDP(sdp);
    }

    @NoDocumentation
    public CameraCapturerProvider getVideoCapturerProvider(@NonNull MediaStreamType type) {
        // Only MediaStreamType.Camera returns the provider; every other type falls through to
        // null.
        switch (type) {
            case Camera:
                return defaultCapturerProvider;
        }

        return null;
    }

    public EglBaseInteracts.Context getEglContext() {
        // Yields null when there is no engine or the engine has no EglBase; otherwise it returns
        // that EglBase's context.
        EglBase eglBase = Opt.of(media)
                .then(MediaEngine::getEglBase)
                .orNull();

        if (null != eglBase) return eglBase.getEglBaseContext();
        else return null;
    }
    //endregion

    @NoDocumentation
    Promise<Boolean> releaseMedia() {
        // Resolves with the result of engine.stop(), or with true when no engine existed.
        return new Promise<>(solver -> {

            // Sinks that still hold a video sink are cleared first, and then every holder is
            // dropped, so the next attach builds fresh holders.
            for (VideoSinkHolder holder : videoSinkHolders) {
                if (holder.hasVideoSink()) holder.clear();
            }

            videoSinkHolders.clear();

            // This audio reroute runs only when an engine existed, and the outer promise does not
            // wait for it; its failures are only printed.
            if (null != this.media)
                CalvofenSDK.audio().enumerateDevices()
                        .then((ThenPromise<List<MediaDevice>, Object>) devices -> {
                            MediaDevice device = null;

                            List<MediaDevice> safeDevices = Opt.of(devices).or(new ArrayList<>());

                            // The loop does not break, so with several NORMAL_MEDIA devices the
                            // last one listed wins.
                            for (MediaDevice entity : safeDevices) {
                                if (DeviceType.NORMAL_MEDIA.equals(entity.deviceType())) {
                                    device = entity;
                                }
                            }

                            // With no NORMAL_MEDIA device, the chain resolves true without
                            // connecting anything.
                            if (null != device) return CalvofenSDK.audio().connect(device);
                            else return Promise.resolve(true);
                        })
                        .then(aBoolean -> {/* do nothing */})
                        .error(Throwable::printStackTrace)
                ;

            //destroy the default capture right in here, if there is one
            if (null != defaultCapturerProvider) defaultCapturerProvider.clear();

            // The field is nulled before stop runs, so concurrent hasMedia and attach calls
            // already see no engine while it is stopping.
            MediaEngine engine = this.media;
            //clean the media reference first
            this.media = null;

            if (null != engine) solver.resolve(engine.stop());
            else solver.resolve(true);
        });
    }
    //endregion Available
}
