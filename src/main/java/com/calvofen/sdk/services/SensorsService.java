/*
 * Keeps a power lock and device sensor locks in step with the conference state, the current audio
 * route and whether local video is running. Main-thread event bus subscriptions and a
 * sound-manager device callback all lead to updateSensors. That method acquires locks while the
 * conference is live and releases them all otherwise. Joining states acquire; error, leaving,
 * left, destroyed and conference-ended events release everything.
 */
package com.calvofen.sdk.services;

import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.events.v2.VideoStateEvent;
import com.calvofen.sdk.json.ConferenceDestroyedPush;
import com.calvofen.sdk.json.ConferenceEnded;
import com.calvofen.sdk.media.ConferencePowerLock;
import com.calvofen.sdk.media.audio.AudioRoute;
import com.calvofen.sdk.media.audio.SoundManager;
import com.calvofen.sdk.media.sensors.ConferenceLock;
import com.calvofen.sdk.media.sensors.ProximitySensor;
import com.calvofen.sdk.media.sensors.ScreenSensor;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorsService extends AbstractCalvofenService {
    private static final String TAG = "SensorsService";

    /**
     * Static, so enabling logging through any instance also turns it on for the static
     * hasLocalVideo and for every other instance.
     */
    private static boolean _log = false;

    private List<ConferenceLock> locks = new ArrayList<>();

    private ConferencePowerLock powerLock;

    private SoundManager.Call<List<MediaDevice>> on_update_devices;

    /**
     * Walks conference service, current conference and video state through Opt, with STOPPED as
     * the fallback value. A STARTING state already counts as local video, so sensors react before
     * video has fully started.
     */
    public static boolean hasLocalVideo() {
        //Are we having a video call?
        MediaState state =
                Opt.of(CalvofenSDK.conference())
                .then(ConferenceService::getCurrentConference)
                .then(ConferenceInformation::getVideoState)
                .or(MediaState.STOPPED);

        switch (state) {
            case STARTING:
            case STARTED:
                log("local video is started, disable proximity if any");
                return true;
            case STOPPED:
            default:
                log("local video is not enabled, don't override proximity");
                return false;
        }
    }

    public void log(boolean enable) {
        _log = enable;
    }

    @NoDocumentation
    public SensorsService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
        registerEventBus();

        // Both sensor locks go into the list that release and updateSensors iterate; each lock
        // reports through isProximity whether it is the proximity one.
        locks.add(new ProximitySensor(sdkEnvironmentHolder.calvofenSdk.getApplicationContext()));
        locks.add(new ScreenSensor(sdkEnvironmentHolder.calvofenSdk.getApplicationContext()));
        powerLock = new ConferencePowerLock(sdkEnvironmentHolder.calvofenSdk.getApplicationContext());

        // Kept in a field and registered with the sound manager; on a device list change it
        // recomputes the locks from the current audio route and ignores the devices it is given.
        on_update_devices = devices -> {
            updateSensors(CalvofenSDK.audio().currentRoute());
        };

        AudioService.getSoundManager()
                .registerUpdateDevices(on_update_devices);
    }

    @NoDocumentation
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceStatusUpdatedEvent event) {
        // States other than those listed fall to the default branch and re-evaluate the locks
        // against the current route.
        switch (event.state) {
            case JOINING:
            case JOINED:
                tryAcquire();
                break;
            case ERROR:
            case LEAVING:
            case LEFT:
            case DESTROYED:
                release();
                break;
            default:
                updateSensors(CalvofenSDK.audio().currentRoute());
                break;
        }
    }

    /**
     * Releases the power lock first, then each sensor lock, whether or not it is held.
     */
    public SensorsService release() {
        log("releasing sensors...");
        powerLock.release();
        for (ConferenceLock sensor : locks) {
            sensor.release();
        }
        return this;
    }

    public SensorsService tryAcquire() {
        log("tryAcquire");
        updateSensors(CalvofenSDK.audio().currentRoute());
        return this;
    }

    public void updateSensors(AudioRoute route) {
        // A missing conference service counts as not live, which leads to releasing every lock.
        if (Opt.of(CalvofenSDK.conference()).then(ConferenceService::isLive).or(false)) {
            log("updateSensors for " + route + " : conference is live, acquiring");
            boolean hasVideo = hasLocalVideo();
            powerLock.acquire(hasVideo);
            for (ConferenceLock lock : locks) {
                boolean isProximity = route.useProximitySensor();
                // Local video overrides the route. For example, if the route uses proximity and
                // video is STARTED, isProximity becomes false, so the proximity lock is released
                // while the screen lock is acquired with true.
                if (hasVideo) isProximity = false;
                // Only a proximity lock can be released here; a non-proximity lock is always
                // acquired with the current video flag.
                if (!isProximity && lock.isProximity()) {
                    log(lock.getClass().getSimpleName() + " releasing");
                    lock.release();
                } else {
                    log(lock.getClass().getSimpleName() + " acquiring");
                    lock.acquire(hasLocalVideo());
                }
            }
        } else {
            log("updateSensors for " + route + " : call to release");
            release();
        }
    }

    /**
     * Writes to logcat only while the static flag is enabled.
     */
    private static void log(String text) {
        if (_log) Log.d(TAG, "log: " + text);
    }

    @NoDocumentation
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceEnded event) {
        // Releases without checking the conference state.
        release();
    }

    @NoDocumentation
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceDestroyedPush push) {
        release();
    }

    @NoDocumentation
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStateEvent event) {
        // A change in video state changes both the power lock argument and the proximity override,
        // so the locks are fully recomputed.
        log("video state update");
        updateSensors(CalvofenSDK.audio().currentRoute());
    }
}
