/*
 * Tracks five fixed MediaDevice objects whose connection states it sets; connect marks one
 * connected and the others disconnected. Output changes post the current device list to registered
 * listeners on the main thread. A separate AudioRoute API maps routes onto the same routing step
 * that connect uses. Audio mode follows enable, disable and the media-route calls, with enabled
 * remembering call mode. Sounds are stored by type and played through pools created lazily, one
 * per priority.
 */
package com.calvofen.sdk.media.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.audio2.devices.description.DeviceType;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.utils.AudioType;
import com.calvofen.sdk.utils.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's audio for the SDK, over the platform AudioManager: the outputs it offers (earpiece,
 * loudspeaker, and a wired or Bluetooth headset when one is plugged), which one the conference
 * uses, the audio focus and the SDK's short sounds (through SoundPool).
 */
public class SoundManager {
    /**
     * Told the outputs each time they change.
     */
    public interface Call<T> {
        /**
         * Runs on the main thread with the device list built when the change was notified.
         */
        void apply(T value);
    }

    /**
     * The volume given to every sound pool this class creates.
     */
    private static final float VOLUME = 0.5f;

    private final Context context;
    private final AudioManager audioManager;
    /**
     * Bound to the main looper, so listeners run on the main thread whatever thread triggered the
     * change.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the posted loop iterates a snapshot while other threads register or
     * unregister.
     */
    private final List<Call<List<MediaDevice>>> listeners = new CopyOnWriteArrayList<>();
    /**
     * One pool per priority, created on first use by pool().
     */
    private final HashMap<Integer, SoundPool> soundPools = new HashMap<>();
    /**
     * Asset per sound type, shared by all priorities: a sound set at priority 2 can be played at
     * priority 0.
     */
    private final HashMap<AudioType, String> sounds = new HashMap<>();
    /**
     * The same five device objects are reused on every call, so states set by connect or
     * disconnect persist, and connect compares devices by identity.
     */
    private final MediaDevice earpiece = new MediaDevice("earpiece", DeviceType.INTERNAL_SPEAKER);
    private final MediaDevice speaker = new MediaDevice("speaker", DeviceType.EXTERNAL_SPEAKER);
    private final MediaDevice wiredHeadset = new MediaDevice("wired_headset", DeviceType.WIRED_HEADSET);
    private final MediaDevice bluetooth = new MediaDevice("bluetooth", DeviceType.BLUETOOTH);
    private final MediaDevice media = new MediaDevice("media", DeviceType.NORMAL_MEDIA);
    /**
     * Built once on the first focus request and reused, so abandoning later hands back the same
     * request.
     */
    private AudioFocusRequest focusRequest;
    /**
     * True between enable and disable; currentRoute and unsetMediaRoute read it.
     */
    private boolean enabled;

    public SoundManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns false and adds nothing when an equal listener is already registered.
     */
    public boolean registerUpdateDevices(@NonNull Call<List<MediaDevice>> call) {
        if (listeners.contains(call)) return false;
        listeners.add(call);
        return true;
    }

    public void unregisterUpdateDevices(@NonNull Call<List<MediaDevice>> call) {
        listeners.remove(call);
    }

    /**
     * The outputs the phone offers now: earpiece and loudspeaker always, a headset when plugged.
     */
    private List<MediaDevice> devices() {
        // The order matters: current() returns the first connected device, in the order earpiece,
        // speaker, wired headset, Bluetooth.
        List<MediaDevice> list = new ArrayList<>();
        list.add(earpiece);
        list.add(speaker);
        // The platform state is refreshed on every call, so connect sees an unplugged headset as
        // disconnected.
        wiredHeadset.setPlatformConnectionState(audioManager.isWiredHeadsetOn() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED);
        if (audioManager.isWiredHeadsetOn()) list.add(wiredHeadset);
        bluetooth.setPlatformConnectionState(isBluetoothHeadsetConnected() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED);
        if (isBluetoothHeadsetConnected()) list.add(bluetooth);
        // The media device is always listed, but current, connect and isNotFiltered skip it.
        list.add(media);
        return list;
    }

    private void notifyDevices() {
        // The list is built before posting, so listeners get the devices as they were at the
        // moment of the call.
        List<MediaDevice> devices = devices();
        handler.post(() -> {
            for (Call<List<MediaDevice>> listener : listeners) listener.apply(devices);
        });
    }

    public Promise<List<MediaDevice>> enumerateDevices() {
        return new Promise<>(solver -> solver.resolve(devices()));
    }

    public Promise<MediaDevice> current() {
        return new Promise<>(solver -> {
            for (MediaDevice device : devices()) {
                // Media-type devices are skipped; when no other device is connected, null is
                // resolved.
                if (ConnectionState.CONNECTED.equals(device.connectionState()) && !DeviceType.NORMAL_MEDIA.equals(device.deviceType())) {
                    solver.resolve(device);
                    return;
                }
            }
            solver.resolve((MediaDevice) null);
        });
    }

    /**
     * Sends the sound to the device; the one used before is let go.
     */
    public Promise<Boolean> connect(@NonNull MediaDevice device) {
        return new Promise<>(solver -> {
            // A device the platform reports as gone resolves false and changes nothing; the
            // earpiece and speaker platform states are never set here.
            if (ConnectionState.DISCONNECTED.equals(device.platformConnectionState())) {
                solver.resolve(false);
                return;
            }
            for (MediaDevice other : devices()) {
                // Every other non-media device is marked disconnected, leaving at most one
                // connected output.
                if (other != device && !DeviceType.NORMAL_MEDIA.equals(other.deviceType())) other.setConnectionState(ConnectionState.DISCONNECTED);
            }
            // Routing happens before the device is marked connected and listeners are told.
            route(device.deviceType());
            device.setConnectionState(ConnectionState.CONNECTED);
            notifyDevices();
            solver.resolve(true);
        });
    }

    /**
     * Always resolves true. Only Bluetooth and the speaker change the platform routing; the
     * earpiece and wired headset only change state.
     */
    public Promise<Boolean> disconnect(@NonNull MediaDevice device) {
        return new Promise<>(solver -> {
            device.setConnectionState(ConnectionState.DISCONNECTED);
            if (DeviceType.BLUETOOTH.equals(device.deviceType())) audioManager.stopBluetoothSco();
            if (DeviceType.EXTERNAL_SPEAKER.equals(device.deviceType())) audioManager.setSpeakerphoneOn(false);
            notifyDevices();
            solver.resolve(true);
        });
    }

    private void route(DeviceType type) {
        // The speakerphone is on only for the external speaker, so routing to any other type turns
        // it off.
        audioManager.setSpeakerphoneOn(DeviceType.EXTERNAL_SPEAKER.equals(type));
        if (DeviceType.BLUETOOTH.equals(type)) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    public AudioRoute currentRoute() {
        // The checks run in priority order: with a wired headset plugged and the speakerphone on,
        // the result is ROUTE_SPEAKER, and ROUTE_MEDIA is reported only when call mode is off.
        if (audioManager.isBluetoothScoOn()) return AudioRoute.ROUTE_BLUETOOTH;
        if (audioManager.isSpeakerphoneOn()) return AudioRoute.ROUTE_SPEAKER;
        if (audioManager.isWiredHeadsetOn()) return AudioRoute.ROUTE_HEADSET;
        if (!enabled) return AudioRoute.ROUTE_MEDIA;
        return AudioRoute.ROUTE_PHONE;
    }

    public List<AudioRoute> getAvailableRoutes() {
        List<AudioRoute> routes = new ArrayList<>();
        // ROUTE_PHONE and ROUTE_SPEAKER are always offered, but ROUTE_MEDIA never is, even though
        // setAudioRoute accepts it.
        routes.add(AudioRoute.ROUTE_PHONE);
        routes.add(AudioRoute.ROUTE_SPEAKER);
        if (isWiredHeadsetOn()) routes.add(AudioRoute.ROUTE_HEADSET);
        if (isBluetoothHeadsetConnected()) routes.add(AudioRoute.ROUTE_BLUETOOTH);
        return routes;
    }

    public boolean setAudioRoute(AudioRoute route) {
        switch (route) {
            case ROUTE_SPEAKER:
                route(DeviceType.EXTERNAL_SPEAKER);
                return true;
            case ROUTE_BLUETOOTH:
                // Returns false only when Bluetooth or a wired headset is asked for and absent;
                // ROUTE_PHONE falls to the default branch.
                if (!isBluetoothHeadsetConnected()) return false;
                route(DeviceType.BLUETOOTH);
                return true;
            case ROUTE_HEADSET:
                if (!isWiredHeadsetOn()) return false;
                route(DeviceType.WIRED_HEADSET);
                return true;
            case ROUTE_MEDIA:
                setMediaRoute();
                return true;
            default:
                route(DeviceType.INTERNAL_SPEAKER);
                return true;
        }
    }

    public boolean isBluetoothHeadsetConnected() {
        // Both SCO availability off call and A2DP must hold; either one alone counts as not
        // connected.
        return audioManager.isBluetoothScoAvailableOffCall() && audioManager.isBluetoothA2dpOn();
    }

    public boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }

    public boolean isSpeakerOn() {
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Whether the SDK may use the device (the media output is the phone's own, not a call route).
     */
    public boolean isNotFiltered(MediaDevice device) {
        // A null device returns false.
        return null != device && !DeviceType.NORMAL_MEDIA.equals(device.deviceType());
    }

    public void setSpeakerMode(boolean speakerMode) {
        route(speakerMode ? DeviceType.EXTERNAL_SPEAKER : DeviceType.INTERNAL_SPEAKER);
    }

    /**
     * Puts the phone in call mode for the conference.
     */
    public void enable() {
        enabled = true;
        // Call mode alone; audio focus is requested separately through requestAudioFocus.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        notifyDevices();
    }

    public void disable() {
        enabled = false;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Focus is abandoned here, but listeners are not notified, unlike in enable.
        abandonAudioFocusRequest();
    }

    public void enableMedia() {
        // Leaves enabled unchanged, so currentRoute still never reports ROUTE_MEDIA after this.
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void setMediaRoute() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // enabled is untouched, so unsetMediaRoute can restore call mode afterwards.
        audioManager.setSpeakerphoneOn(false);
    }

    public void unsetMediaRoute() {
        // Returns to call mode only if enable was called and disable was not.
        audioManager.setMode(enabled ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
    }

    public void checkOutputRoute() {
        // Re-reads the headset states and posts the list, even when nothing changed.
        notifyDevices();
    }

    public void requestAudioFocus() {
        if (null == focusRequest) {
            // Transient gain with voice-communication and speech attributes; AudioFocusRequest
            // needs Android 8.0 (API 26) or later.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .build();
        }
        audioManager.requestAudioFocus(focusRequest);
    }

    public void abandonAudioFocusRequest() {
        // Does nothing when focus was never requested.
        if (null != focusRequest) audioManager.abandonAudioFocusRequest(focusRequest);
    }

    private SoundPool pool(int priority) {
        SoundPool pool = soundPools.get(priority);
        if (null == pool) {
            // Pools play on the voice-call stream at the fixed volume.
            pool = new SoundPool(context, AudioManager.STREAM_VOICE_CALL, VOLUME);
            soundPools.put(priority, pool);
        }
        return pool;
    }

    public boolean setSound(AudioType type, String asset) {
        return setSound(type, asset, 0);
    }

    public boolean setSound(AudioType type, String asset, int priority) {
        // The asset is recorded before loading, so it stays mapped even when setShortResource
        // returns false.
        sounds.put(type, asset);
        return pool(priority).setShortResource(type, asset);
    }

    public void resetDefaultSoundType() {
        // Only the type-to-asset map is cleared; the pools stay, and playSoundType does nothing
        // until setSound is called again.
        sounds.clear();
    }

    public void playSoundType(AudioType type) {
        playSoundType(type, 0);
    }

    public void playSoundType(AudioType type, int priority) {
        String asset = sounds.get(type);
        // An unknown type plays nothing, while a new priority first creates its pool.
        if (null != asset) pool(priority).playShortResource(type, asset);
    }

    public void stopSoundType(AudioType type) {
        stopSoundType(type, 0);
    }

    public void stopSoundType(AudioType type, int priority) {
        // Creates a pool for the priority if none exists yet.
        pool(priority).stop(type);
    }

    public void stop() {
        // Reaches only the pools created so far.
        for (SoundPool pool : soundPools.values()) pool.stop();
    }

    /**
     * The conference is over: its ring stops and the outputs are let go.
     */
    public void onConferenceDestroyedPush() {
        stop();
        // Every device is marked disconnected, the media one too, while the platform routing is
        // left as it is.
        for (MediaDevice device : devices()) device.setConnectionState(ConnectionState.DISCONNECTED);
        notifyDevices();
    }
}
