/*
 * Exposes audio routing, device selection and SDK sound playback by forwarding to one SoundManager
 * held in a static field and shared by every AudioService. The constructor creates that manager if
 * needed, subscribes this instance to device-list updates and registers it on the event bus. A
 * device chosen through connect is kept as the manual selection, and while it is set, device-list
 * updates skip automatic connection. It is cleared when an update shows it disconnected or
 * disconnecting, when it is disconnected here, on disable, and when a conference ends or is
 * destroyed.
 */
package com.calvofen.sdk.services;

import android.content.Context;

import com.calvofen.CalvofenSDK;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.docs.AnnotationService;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.json.ConferenceDestroyedPush;
import com.calvofen.sdk.json.ConferenceEnded;
import com.calvofen.sdk.media.audio.AudioRoute;
import com.calvofen.sdk.media.audio.SoundManager;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.utils.AudioType;
import com.calvofen.sdk.utils.AudioUtils;
import com.calvofen.sdk.utils.Opt;

import java.util.List;

import org.webrtc.voiceengine.WebRtcAudioUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AnnotationService(
        description = "Explore the audio service options for our Interactivity APIs to see how you can utilize them to streamline your apps and services.",
        metaTitle = "Audio Service for Android | Video SDK | Dolby.io",
        tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference"},
        model_tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference", "Model"},
        file = "reference-android-audio",
        order = 10,
        path = "audioservice",
        service = AnnotationServiceType.AudioService
)
public class AudioService extends AbstractCalvofenService {

    private static final String TAG = AudioService.class.getSimpleName();

    /**
     * Flag to use to find out if the currently used output is the speaker or not
     */
    @Deprecated
    private Boolean speakerMode = null;

    // Static and package-visible, so all instances, and other classes in this package, share one
    // manager; preInitSounds creates it at most once.
    static SoundManager sSoundManager;
    // The device the app picked through connect; null lets device updates choose automatically.
    private MediaDevice manuallySelectedDevice;

    @NoDocumentation
    public AudioService(SdkEnvironmentHolder runtime) {
        super(runtime);
        // Must run before the next line, which dereferences sSoundManager.
        preInitSounds(runtime.calvofenSdk.getApplicationContext());
        // Each constructed instance adds its own listener to the shared manager.
        sSoundManager.registerUpdateDevices(this::tryConnectFirst);

        registerEventBus();
    }

    public static SoundManager getSoundManager() {
        return sSoundManager;
    }

    private boolean hasManuallySelectedDevice() {
        return null != manuallySelectedDevice;
    }

    // Creates the manager only when none exists and returns true in that case; later calls keep
    // the first context and return false.
    public static boolean preInitSounds(Context context) {
        if (null == sSoundManager) {
            sSoundManager = new SoundManager(context);
            return true;
        }
        return false;
    }

    private void tryConnectFirst(java.util.List<MediaDevice> mediaDevices) {
        boolean clearSelectedDevice = false;
        if (hasManuallySelectedDevice()) {
            // Uses non-short-circuit | so all four states are read. The selection is dropped if
            // either the platform state or the device's own state is DISCONNECTED or
            // DISCONNECTING.
            clearSelectedDevice = ConnectionState.DISCONNECTED.equals(manuallySelectedDevice.platformConnectionState())
                    | ConnectionState.DISCONNECTING.equals(manuallySelectedDevice.platformConnectionState())
                    | ConnectionState.DISCONNECTED.equals(manuallySelectedDevice.connectionState())
                    | ConnectionState.DISCONNECTING.equals(manuallySelectedDevice.connectionState());
        }

        if (clearSelectedDevice) {
            manuallySelectedDevice = null;
        }

        if (!hasManuallySelectedDevice()) {
            // Automatic connection runs only when no manual selection remains, including one just
            // cleared above.
            AudioUtils.tryConnectFirst(CalvofenSDK.conference(), CalvofenSDK.sensors(), this, sSoundManager, mediaDevices, null);
        }
    }

    public AudioService abandonAudioFocusRequest() {
        sSoundManager.abandonAudioFocusRequest();
        return this;
    }

    @Deprecated
    @NoDocumentation
    public void checkDevicesToConnectOnConference(boolean withSpeaker) {
        speakerMode = withSpeaker;
        AudioUtils.checkDevicesToConnectOnConference(CalvofenSDK.conference(), CalvofenSDK.sensors(), this, sSoundManager, withSpeaker);
    }

    public AudioService checkOutputRoute() {
        sSoundManager.checkOutputRoute();
        return this;
    }

    public Promise<Boolean> connect(MediaDevice mediaDevice) {
        return new com.calvofen.promise.Promise<>(solver -> {
            // The selection is recorded before the connect attempt and kept whatever connect
            // returns.
            manuallySelectedDevice = mediaDevice;
            solver.resolve(sSoundManager.connect(mediaDevice));
        });
    }

    public Promise<MediaDevice> currentMediaDevice() {
        return sSoundManager.current();
    }

    @Deprecated
    public AudioRoute currentRoute() {
        return sSoundManager.currentRoute();
    }

    public AudioService disable() {
        // Dropping the manual selection means later device updates fall back to automatic
        // connection.
        manuallySelectedDevice = null;
        sSoundManager.disable();
        stop();
        return this;
    }

    public Promise<Boolean> disconnect(MediaDevice mediaDevice) {
        return new com.calvofen.promise.Promise<>(solver -> {
            // The selection is cleared only when its id equals the given device's id. For example,
            // with A selected, disconnecting B keeps A selected.
            if (Opt.of(manuallySelectedDevice)
                    .then(MediaDevice::id)
                    .or("")
                    .equals(mediaDevice.id())) {
                manuallySelectedDevice = null;
            }
            solver.resolve(sSoundManager.disconnect(mediaDevice));
        });
    }

    public AudioService enable() {
        sSoundManager.enable();
        return this;
    }

    @Deprecated
    public boolean enableAec(boolean enable) {
        // Toggle WebRTC's software acoustic echo canceler
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(enable);
        // Always reports true; the flag is handed to WebRTC without reading back whether it took
        // effect.
        return true;
    }

    @Deprecated
    public AudioService enableMedia() {
        sSoundManager.enableMedia();
        return this;
    }

    @Deprecated
    public boolean enableNoiseSuppressor(boolean enable) {
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(enable);
        return true;
    }

    public Promise<List<MediaDevice>> enumerateDevices() {
        return sSoundManager.enumerateDevices();
    }

    @Deprecated
    public List<AudioRoute> getAvailableRoutes() {
        return sSoundManager.getAvailableRoutes();
    }

    @Deprecated
    public boolean isBluetoothHeadsetConnected() {
        return sSoundManager.isBluetoothHeadsetConnected();
    }

    @Deprecated
    public boolean isNotFiltered(MediaDevice mediaDevice) {
        return sSoundManager.isNotFiltered(mediaDevice);
    }

    @Deprecated
    public boolean isSpeakerOn() {
        return sSoundManager.isSpeakerOn();
    }

    @Deprecated
    public boolean isWiredHeadsetOn() {
        return sSoundManager.isWiredHeadsetOn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @NoDocumentation
    public void onEvent(ConferenceStatusUpdatedEvent event) {
        // Both WebRTC audio processing settings are switched on only for the JOINING status; other
        // states leave them unchanged.
        if (ConferenceStatus.JOINING.equals(event.state)) {
            enableAec(true);
            enableNoiseSuppressor(true);
        }
    }

    public AudioService playSoundType(AudioType audioType) {
        sSoundManager.playSoundType(audioType);
        return this;
    }

    public boolean registerUpdateDevices(SoundManager.Call<List<MediaDevice>> devicesSoundManagerCall) {
        return sSoundManager.registerUpdateDevices(devicesSoundManagerCall);
    }

    public AudioService requestAudioFocus() {
        sSoundManager.requestAudioFocus();
        return this;
    }

    @Deprecated
    public AudioService resetDefaultSoundType() {
        sSoundManager.resetDefaultSoundType();
        return this;
    }

    @Deprecated
    public boolean setAudioRoute(AudioRoute audioRoute) {
        boolean toRet = sSoundManager.setAudioRoute(audioRoute);
        // The sensors are updated with the route the manager reports after the change, not with
        // the requested route.
        CalvofenSDK.sensors().updateSensors(currentRoute());
        return toRet;
    }

    @Deprecated
    public AudioService setMediaRoute() {
        sSoundManager.setMediaRoute();
        return this;
    }

    public boolean setSound(AudioType audioType, String asset) {
        return sSoundManager.setSound(audioType, asset);
    }

    @Deprecated
    public void setSpeakerMode(boolean speakerMode) {
        this.speakerMode = speakerMode;
        sSoundManager.setSpeakerMode(speakerMode);
        // As in setAudioRoute, the sensors get the route the manager reports after the change.
        CalvofenSDK.sensors().updateSensors(currentRoute());
    }

    public AudioService stop() {
        sSoundManager.stop();
        return this;
    }

    public AudioService stopSoundType(AudioType audioType) {
        sSoundManager.stopSoundType(audioType);
        return this;
    }

    public void unregisterUpdateDevices(SoundManager.Call<List<MediaDevice>> devicesSoundManagerCall) {
        sSoundManager.unregisterUpdateDevices(devicesSoundManagerCall);
    }

    @Deprecated
    public AudioService unsetMediaRoute() {
        sSoundManager.unsetMediaRoute();
        return this;
    }

    // The priority overloads pass the priority through to the manager unchanged.
    public AudioService playSoundType(AudioType audioType, int priority) {
        sSoundManager.playSoundType(audioType, priority);
        return this;
    }

    public boolean setSound(AudioType audioType, String asset, int priority) {
        return sSoundManager.setSound(audioType, asset, priority);
    }

    public AudioService stopSoundType(AudioType audioType, int priority) {
        sSoundManager.stopSoundType(audioType, priority);
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @NoDocumentation
    public void onEvent(final ConferenceEnded event) {
        manuallySelectedDevice = null;
        // Both conference-ending events reset the manual selection and notify the manager in the
        // same way.
        sSoundManager.onConferenceDestroyedPush();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @NoDocumentation
    public void onEvent(final ConferenceDestroyedPush event) {
        manuallySelectedDevice = null;
        sSoundManager.onConferenceDestroyedPush();
    }

}
