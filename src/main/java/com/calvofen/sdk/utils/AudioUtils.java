/*
 * Chooses and connects an audio output for a live conference, preferring Bluetooth, then a wired
 * headset, then an external or internal speaker. checkDevicesToConnectOnConference enumerates
 * devices asynchronously, picks a default speaker device and hands the list to tryConnectFirst.
 * That method inspects connection states, starts at most one soundManager.connect and then pushes
 * the resulting route to the sensors service. ofType supplies the candidate lists, keeping only
 * devices the platform reports as connected and the sound manager does not filter.
 */
package com.calvofen.sdk.utils;

import com.calvofen.audio.utils.Log;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.audio2.devices.description.DeviceType;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenVoid;
import com.calvofen.sdk.media.audio.SoundManager;
import com.calvofen.sdk.services.AudioService;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.SensorsService;

import java.util.ArrayList;
import java.util.List;

public class AudioUtils {
    public static String TAG = "AudioUtils";

    /**
     *
     * @param conferenceService a conference service
     * @param sensorsService a sensors service
     * @param defaultSpeaker an audio service
     * @param soundManager the sound manager
     * @param lowLatency if the device is running in low latency mode
     */
    public static void checkDevicesToConnectOnConference(final ConferenceService conferenceService,
                                                         final SensorsService sensorsService,
                                                         final AudioService defaultSpeaker,
                                                         final SoundManager soundManager,
                                                         boolean lowLatency) {
        if (!conferenceService.isLive())
            //we have to be connected, otherwise exit
            return;

        // Low-latency mode prefers the external speaker as the default; otherwise it prefers the
        // internal speaker, which is also the fallback below when the preferred type is absent.
        final DeviceType defaultDeviceType = lowLatency ? DeviceType.EXTERNAL_SPEAKER : DeviceType.INTERNAL_SPEAKER;
        defaultSpeaker
                .enumerateDevices()
                .then(devices -> {
                    MediaDevice defaultDevice = Map.find(devices, mediaDevice -> defaultDeviceType.equals(mediaDevice.deviceType()));
                    if (null == defaultDevice) {
                        defaultDevice = Map.find(devices, mediaDevice -> DeviceType.INTERNAL_SPEAKER.equals(mediaDevice.deviceType()));
                    }

                    // With neither speaker type enumerated, nothing is connected and the sensors
                    // are not updated.
                    if (null == defaultDevice) {
                        //can't find anything, exit
                        return;
                    }

                    tryConnectFirst(conferenceService, sensorsService, defaultSpeaker, soundManager, devices, defaultDevice);
                })
                .error(Throwable::printStackTrace);
    }

    /**
     * Builds a new list without changing the input; a device qualifies only if its type matches,
     * soundManager.isNotFiltered accepts it and its platformConnectionState is CONNECTED.
     */
    public static List<MediaDevice> ofType(SoundManager soundManager, List<MediaDevice> list, DeviceType deviceType) {
        List<MediaDevice> copy = new ArrayList<>();
        for (MediaDevice item : list) {
            if (deviceType.equals(item.deviceType()) && soundManager.isNotFiltered(item) &&
                    ConnectionState.CONNECTED.equals(item.platformConnectionState())) {
                copy.add(item);
            }
        }
        return copy;
    }

    /**
     * Assumes that the list of mediadevices is populated fully
     * and struct is valid and a coherent state
     */
    public static void tryConnectFirst(final ConferenceService conferenceService,
                                       final SensorsService sensorsService,
                                       final AudioService defaultSpeaker,
                                       final SoundManager soundManager,
                                       final List<MediaDevice> devices,
                                       final MediaDevice currentPickedDevice) {

        MediaDevice current = null;
        boolean hasConnecting = false;
        // Any CONNECTING device sets hasConnecting; among CONNECTED devices whose type is not
        // NORMAL_MEDIA, the last one in list order becomes current.
        for (MediaDevice device : devices) {
            switch (device.connectionState()) {
                case CONNECTING:
                    hasConnecting = true;
                    break;
                case CONNECTED:
                    //not our filtered device
                    if (!DeviceType.NORMAL_MEDIA.equals(device.deviceType())) {
                        current = device;
                    }
                    break;
                default:
                    break;
            }
        }

        // Outside a conference, the active connected device is released and nothing else is
        // attempted.
        if (false == conferenceService.isLive()) {
            //we are not currently on a conference

            android.util.Log.d(TAG, "update of devices without a conference... returning...");
            if (null != current && false == ConnectionState.DISCONNECTING.equals(current.connectionState())
                    && ConnectionState.CONNECTED.equals(current.connectionState())) {
                soundManager.disconnect(current)
                        .then(result -> {
                        }).error(Throwable::printStackTrace);
            }
            return;
        }
        // A device the SDK marks as connected but the platform reports as disconnected counts as
        // no current device.
        if (null != current && ConnectionState.DISCONNECTED.equals(current.platformConnectionState())) {
            current = null;
        }

        Log.d(TAG, "current ? " + current + " hasConnecting ? " + hasConnecting);
        //no current device or other device currently connecting
        if (hasConnecting) {
            //already something is connecting, no need to try to reconnect things
            Log.d(TAG, "has connecting in progress");
            // Returning here avoids starting a second connection while another one is pending; the
            // sensors are not updated in this case.
            return;
        }


        // With no current device the type defaults to INTERNAL_SPEAKER, which never blocks the
        // Bluetooth or wired headset checks below.
        DeviceType currentPickedDeviceType = Opt.of(current).then(MediaDevice::deviceType).or(DeviceType.INTERNAL_SPEAKER);

        List<MediaDevice> bluetoothDevices = ofType(soundManager, devices, DeviceType.BLUETOOTH);
        List<MediaDevice> wiredHeadsetDevices = ofType(soundManager, devices, DeviceType.WIRED_HEADSET);
        List<MediaDevice> externalDevices = ofType(soundManager, devices, DeviceType.EXTERNAL_SPEAKER);
        List<MediaDevice> internalDevices = ofType(soundManager, devices, DeviceType.INTERNAL_SPEAKER);

        // These flags describe the caller's default device, not the connected one; a Bluetooth
        // default blocks both upgrades below, and a wired default blocks the wired one.
        boolean isCurrentADefaultBluetoothDevice = DeviceType.BLUETOOTH.equals(Opt.of(currentPickedDevice).then(MediaDevice::deviceType).orNull());
        boolean isCurrentADefaultWiredDevice = DeviceType.WIRED_HEADSET.equals(Opt.of(currentPickedDevice).then(MediaDevice::deviceType).orNull());
        boolean isCurrentADefaultDevice = DeviceType.INTERNAL_SPEAKER.equals(Opt.of(currentPickedDevice).then(MediaDevice::deviceType).orNull());

        Promise promisedDevice = null;

        // Only one branch runs: when a Bluetooth candidate exists and Bluetooth is not current,
        // the wired headset is not considered even if the Bluetooth connect is skipped. Example:
        // no current device, an internal default, no Bluetooth and one wired headset. The type is
        // INTERNAL_SPEAKER, the first test fails on size, the second passes and neither default
        // flag is set, so the headset is connected.
        if (!DeviceType.BLUETOOTH.equals(currentPickedDeviceType) && bluetoothDevices.size() > 0) {
            Log.d(TAG, "has bluetooth to connect to " + bluetoothDevices);
            if (!isCurrentADefaultBluetoothDevice) promisedDevice = soundManager.connect(bluetoothDevices.get(0));
        } else if (!DeviceType.WIRED_HEADSET.equals(currentPickedDeviceType) && wiredHeadsetDevices.size() > 0) {
            if (isCurrentADefaultBluetoothDevice || isCurrentADefaultWiredDevice) {
                //nothing to connect to (is not a better priority)
            } else {
                promisedDevice = soundManager.connect(wiredHeadsetDevices.get(0));
            }
        }

        if (null == promisedDevice && null != currentPickedDevice) {
            Log.d(TAG, "connecting to a default device ? ");
            // An existing current device is kept; speakers are connected only when nothing is
            // active.
            if (null != current) {
                Log.d(TAG, "have a current device");
            } else {
                // A default that is the internal speaker goes straight to the internal list;
                // otherwise the first external speaker is tried before falling back to an internal
                // one.
                if (!isCurrentADefaultDevice && externalDevices.size() > 0) {
                    promisedDevice = soundManager.connect(externalDevices.get(0));
                } else if (internalDevices.size() > 0) {
                    promisedDevice = soundManager.connect(internalDevices.get(0));
                }
            }
        }

        Log.d(TAG, "connecting to a device ... " + promisedDevice);
        if (null != promisedDevice) {
            // The sensors are updated from soundManager's route only after the connect resolves; a
            // rejected connect just prints its stack trace.
            promisedDevice
                    .then((ThenVoid<Boolean>) result -> {
                        Log.d(AudioService.class.getSimpleName(), "finished connecting automatically to the device... " + soundManager.currentRoute());
                        //restore the current state
                        sensorsService.updateSensors(soundManager.currentRoute());
                    })
                    .error(Throwable::printStackTrace);
        } else {
            Log.d(AudioService.class.getSimpleName(), "update simply the route " + soundManager.currentRoute());
            // Without a new connection, the sensors take the route from the AudioService passed as
            // defaultSpeaker.
            sensorsService.updateSensors(defaultSpeaker.currentRoute());
        }
    }
}
