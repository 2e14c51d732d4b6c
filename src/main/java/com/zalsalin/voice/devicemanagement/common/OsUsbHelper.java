/*
 * Reports which USB audio device is connected and tells an observer when one appears or goes away.
 * On API 23 and above it reads USB-typed entries from AudioManager and, when observing, registers
 * one AudioDeviceCallback that posts events through the caller's executor. Below API 23 it listens
 * for the USB audio plug broadcast and for USB attach and detach broadcasts, registered through
 * IntentReceivers under the caller's token. On both paths, vendor and product ids come from
 * scanning UsbManager for a device with an audio streaming interface. observeUsbDeviceState
 * replaces any earlier callback, and stopObserve with the same token removes the registrations.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.utils.Task;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Helper class that returns information about a ConnectedUsb
 */
public class OsUsbHelper {
    private static final String TAG = "OsUsbHelper";
    private final Context mContext;
    private final NLog mLog;
    private final AudioManager mAudioManager;
    private final IntentReceivers mIntentReceivers;
    /**
     * Set once in the constructor; it may still be null if the USB service is unavailable, which
     * hasUsbAudio tolerates by catching the NullPointerException.
     */
    private UsbManager mUsbManager = null;
    /**
     * Only one callback is kept; each observe call on API 23+ stops and replaces it, so only the
     * latest observer gets AudioManager events.
     */
    private UsbDeviceCallback mAudioDeviceCallback = null;

    public OsUsbHelper(Context context, NLog log) {
        mContext = Objects.requireNonNull(context);
        mLog = Objects.requireNonNull(log);
        mLog.i(TAG, "Creating Usb Helper");
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mIntentReceivers = new IntentReceivers(context);
        mUsbManager = ((UsbManager) context.getSystemService(Context.USB_SERVICE));
    }

    /**
     * Returns the first device, in the map's iteration order, that has an audio streaming
     * interface. It returns null below Lollipop, when no device matches, or when the manager is
     * null.
     */
    private UsbDevice hasUsbAudio() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        try {
            Map<String, UsbDevice> deviceList = mUsbManager.getDeviceList(); //TODO: what to do when multiple device.
            for (UsbDevice device : deviceList.values()) {
                if (hasUsbAudioCommInterface(device)) {
                    return device;
                }
            }
        } catch (NullPointerException ignored) {
            // simply ignore if UsbManager is null or context not set
        }
        return null;
    }

    /**
     * Walks every interface index and stops at the first audio-class interface with the streaming
     * subclass. A device with zero interfaces returns false.
     */
    private boolean hasUsbAudioCommInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO
                    && usbInterface.getInterfaceSubclass() == 2 /* audio streaming subclass */) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes one line per device through android.util.Log rather than mLog, so this output does
     * not pass through the injected logger.
     */
    @TargetApi(23)
    private void printAudioDeviceInfoList(String title, AudioDeviceInfo[] audioDevices) {
        for (AudioDeviceInfo audioDevice : audioDevices) {
            final String s = "AudioDeviceInfo{"
                    + "Name='" + audioDevice.getProductName() + '\''
                    + ", IsSink=" + audioDevice.isSink()
                    + ", IsSource=" + audioDevice.isSource()
                    + ", Type=" + typeToString(audioDevice.getType())
                    + ", Id=" + audioDevice.getId()
                    + ", ChannelCount=" + Arrays.toString(audioDevice.getChannelCounts())
                    + ", ChannelIndexMasks=" + Arrays.toString(audioDevice.getChannelIndexMasks())
                    + ", ChannelMasks=" + Arrays.toString(audioDevice.getChannelMasks())
                    + ", SampeRates=" + Arrays.toString(audioDevice.getSampleRates())
                    + '}';
            Log.i(TAG, title + s);
        }
    }

    /**
     * Only the listed types get a name; every other value falls to default, so type -5 yields
     * "Undefined(-5)". The numeric value is always appended in parentheses.
     */
    @TargetApi(23)
    public static String typeToString(final int type) {
        switch (type) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                return "TYPE_BLUETOOTH_SCO(" + type + ")";
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return "TYPE_BUILTIN_EARPIECE(" + type + ")";
            case AudioDeviceInfo.TYPE_BUILTIN_MIC:
                return "TYPE_BUILTIN_MIC(" + type + ")";
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return "TYPE_BUILTIN_SPEAKER(" + type + ")";
            case AudioDeviceInfo.TYPE_TELEPHONY:
                return "TYPE_TELEPHONY(" + type + ")";
            case AudioDeviceInfo.TYPE_UNKNOWN:
                return "TYPE_UNKNOWN(" + type + ")";
            case AudioDeviceInfo.TYPE_USB_DEVICE:
                return "TYPE_USB_DEVICE(" + type + ")";
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return "TYPE_USB_HEADSET(" + type + ")";
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                return "TYPE_WIRED_HEADPHONES(" + type + ")";
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                return "TYPE_WIRED_HEADSET(" + type + ")";

            default:
                return "Undefined(" + type + ")";
        }
    }

    /**
     * Returns null below API 23, and also when no USB-typed entry is a sink. Both result branches
     * make the same call, so a sink is what decides it. A headset listed as a source and a sink
     * returns with both set; a capture-only device returns null.
     */
    public OsUsbDevice getUsbDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo audioInput = null;
            AudioDeviceInfo audioOutput = null;
            boolean isPlaybackSupported = false;
            boolean isCaptureSupported = false;
            int productId = 0;
            int vendorId = 0;
            // GET_DEVICES_ALL lists inputs and outputs separately, so one physical USB device can
            // show up twice: once as a source and once as a sink. If several match, the last one
            // wins.
            AudioDeviceInfo[] allAudioDevices = mAudioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            for (AudioDeviceInfo audioDevice : allAudioDevices) {
                int deviceType = audioDevice.getType();
                if (deviceType == AudioDeviceInfo.TYPE_USB_DEVICE || deviceType == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    // The source entry is kept in audioOutput and the sink entry in audioInput.
                    // They are passed to getUsbAudioDevice in those argument positions, so any
                    // rename must keep that order.
                    if (audioDevice.isSource()) {
                        audioOutput = audioDevice;
                        isCaptureSupported = true;
                    }
                    if (audioDevice.isSink()) {
                        String productName = audioDevice.getProductName().toString();
                        audioInput = audioDevice;
                        isPlaybackSupported = true;
                    }
                    // The ids come from the first UsbManager device with an audio streaming
                    // interface, not from this AudioDeviceInfo. They stay 0 when none is found.
                    UsbDevice usbDevice = hasUsbAudio();
                    if (usbDevice != null) {
                        productId = usbDevice.getProductId();
                        vendorId = usbDevice.getVendorId();
                    }
                }
            }
            if (isPlaybackSupported && isCaptureSupported) {
                return OsUsbDevice.getUsbAudioDevice(audioInput, audioOutput, productId, vendorId);
            } else if (isPlaybackSupported && !isCaptureSupported) {
                return OsUsbDevice.getUsbAudioDevice(audioInput, audioOutput, productId, vendorId);
            }
        }
        return null;
    }

    /**
     * All three arguments must be non-null. The token only matters on the broadcast path and in
     * stopObserve; on API 23+ the observer and executor go into a fresh callback.
     */
    public void observeUsbDeviceState(Object token,
                                      Observer<OsUsbDevice> observer,
                                      Executor executor) {
        Objects.requireNonNull(token);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The old callback is flagged as stopped before it is unregistered, so any event it is
            // already handling is dropped instead of reaching the old observer.
            if (mAudioDeviceCallback != null) {
                mAudioDeviceCallback.stop();
                mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
            }
            mAudioDeviceCallback = new UsbDeviceCallback(observer, executor);
            // With a null handler, AudioManager delivers callbacks on the main looper. The
            // callback then hands each event to the executor.
            mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, null);
        } else {
            IntentReceivers.OnIntentReceivedListener usbAudioDevicePlugListener
                    = (intent, isSticky) -> onUsbAudioDevicePlug(observer, intent, isSticky);
            // The Intent returned by register is treated as the sticky last-known plug state. When
            // it is non-null it is replayed at once, so the observer learns the current state
            // without waiting for a new broadcast.
            Intent stickyUsbAudioDevicePlug = mIntentReceivers.register(
                    token, "android.media.action.USB_AUDIO_DEVICE_PLUG", usbAudioDevicePlugListener, executor);
            // determine current state of an USB audio plugged-in device
            if (stickyUsbAudioDevicePlug != null) {
                onUsbAudioDevicePlug(observer, stickyUsbAudioDevicePlug, false);
            }

            // Detach of a non-audio USB device is ignored. A null event is reported only if no
            // other audio-streaming device remains in UsbManager's list.
            IntentReceivers.OnIntentReceivedListener usbDeviceDetachedListener = (intent, isSticky) -> {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (!hasUsbAudioCommInterface(usbDevice)) {
                    return;
                }
                UsbDevice hasUsb = hasUsbAudio();
                if (hasUsb == null) {
                    onUsbAudioDevicePlug(observer, null);
                }
            };
            mIntentReceivers.register(
                    token, UsbManager.ACTION_USB_DEVICE_DETACHED, usbDeviceDetachedListener, executor);
            // Attach of a device without an audio streaming interface is ignored. Otherwise the
            // UsbDevice is converted and reported straight away.
            IntentReceivers.OnIntentReceivedListener usbDeviceAttachedListener = (intent, isSticky) -> {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (!hasUsbAudioCommInterface(usbDevice)) {
                    return;
                }
                onUsbAudioDevicePlug(observer, usbDevice);
            };
            mIntentReceivers.register(
                    token, UsbManager.ACTION_USB_DEVICE_ATTACHED, usbDeviceAttachedListener, executor);
        }
    }

    /**
     * Stop observing USB device states that were started with {@link #observeUsbDeviceState}.
     */
    public synchronized void stopObserve(Object token) {
        // Receivers are removed by token. On API 23+ the single shared callback is stopped and
        // unregistered whatever the token was.
        Objects.requireNonNull(token);
        mIntentReceivers.unregister(token);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAudioDeviceCallback.stop();
            mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
        }
    }

    /**
     * A null device means "no USB audio" and is passed on as a null event. Otherwise the converted
     * OsUsbDevice is forwarded even when the conversion returns null.
     */
    private void onUsbAudioDevicePlug(Observer<OsUsbDevice> observer, UsbDevice device) {
        if (device == null) {
            observer.onEvent(null);
        } else {
            OsUsbDevice osDevice = OsUsbDevice.getUsbAudioDevice(device);
            if (osDevice != null && osDevice.getProductName() != null) {
                String productName = osDevice.getProductName();
            }
            observer.onEvent(osDevice);
        }
    }

    /**
     * Broadcasts without playback are dropped whatever their state. For example, state=1, card=1,
     * device=0, hasPlayback=true leads to getUsbAudioDevice(1, 0) being reported. State 0 with
     * playback reports null.
     */
    private void onUsbAudioDevicePlug(Observer<OsUsbDevice> observer, Intent intent, boolean async) {
        int state = intent.getIntExtra("state", -1);
        int card = intent.getIntExtra("card", -1);
        int device = intent.getIntExtra("device", -1);
        boolean hasPlayback = intent.getBooleanExtra("hasPlayback", false);
        boolean hasCapture = intent.getBooleanExtra("hasCapture", false);
        if (!hasPlayback) {
            return;
        }

        switch (state) {
            case 0:
                // Unplugged
                observer.onEvent(null);
                break;
            case 1:
                // Plugged
                if (card == -1 || device == -1) {
                } else {
                    OsUsbDevice osDevice = OsUsbDevice.getUsbAudioDevice(card, device);
                    if (osDevice != null) {
                        String productName = osDevice.getProductName();
                        if (productName != null) {
                            String name = osDevice.getProductName();
                        }
                        // An AssertionError is thrown out of the listener if the device's source
                        // support disagrees with the broadcast's hasCapture extra.
                        if (osDevice.hasSource() != hasCapture) {
                            throw new AssertionError();
                        }
                    }
                    observer.onEvent(osDevice);
                }
                break;
            // States other than 0 and 1, including the -1 used when the extra is absent, are
            // ignored.
            default:
        }
    }

    /**
     * Each instance serves one observer and one executor. mStopped is the only state that changes
     * after construction.
     */
    @TargetApi(23)
    private class UsbDeviceCallback extends AudioDeviceCallback {
        private Observer<OsUsbDevice> mObserver;
        private Executor mExecutor;
        private boolean mStopped;

        UsbDeviceCallback(Observer<OsUsbDevice> observer, Executor executor) {
            mObserver = observer;
            mExecutor = executor;
            mStopped = false;
        }

        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            AudioDeviceInfo inputDevice = null;
            AudioDeviceInfo outputDevice = null;
            boolean isOutputSupported = false;
            boolean isInputSupported = false;
            int productId = 0;
            int vendorId = 0;
            for (AudioDeviceInfo audioDevice : addedDevices) {
                int deviceType = audioDevice.getType();
                if (deviceType == AudioDeviceInfo.TYPE_USB_DEVICE || deviceType == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    if (audioDevice.isSource()) {
                        outputDevice = audioDevice;
                        isInputSupported = true;
                    }
                    if (audioDevice.isSink()) {
                        String deviceName = audioDevice.getProductName().toString();
                        inputDevice = audioDevice;
                        isOutputSupported = true;
                    }
                    UsbDevice usbDevice = hasUsbAudio();
                    if (usbDevice != null) {
                        productId = usbDevice.getProductId();
                        vendorId = usbDevice.getVendorId();
                    }
                }
            }
            if (isOutputSupported && isInputSupported) {
                OsUsbDevice osDevice = OsUsbDevice.getUsbAudioDevice(inputDevice, outputDevice, productId, vendorId);
                Runnable callback = () -> mObserver.onEvent(osDevice);
                // The stop check comes after the device is built but before the task is queued, so
                // a replaced callback queues nothing.
                if (mStopped) {
                    return;
                }
                mExecutor.execute(Task.create("OsUsbHelper: onAudioDevicesAdded", callback));
            } else if (isOutputSupported && !isInputSupported) {
                OsUsbDevice osDevice = OsUsbDevice.getUsbAudioDevice(inputDevice, outputDevice, productId, vendorId);
                Runnable callback = () -> mObserver.onEvent(osDevice);
                if (mStopped) {
                    return;
                }
                mExecutor.execute(
                        Task.create("OsUsbHelper: onAudioDevicesAdded", callback));
            }

        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            for (AudioDeviceInfo audioDevice : removedDevices) {
                int deviceType = audioDevice.getType();
                if ((deviceType == AudioDeviceInfo.TYPE_USB_DEVICE || deviceType == AudioDeviceInfo.TYPE_USB_HEADSET)
                        && audioDevice.isSink()) {

                    Runnable callback = () -> mObserver.onEvent(null);
                    if (mStopped) {
                        return;
                    }
                    mExecutor.execute(
                            Task.create("OsUsbHelper: onAudioDevicesRemoved", callback));
                }
            }
        }

        /**
         * Only sets the flag. Unregistering from AudioManager is left to the caller, as
         * observeUsbDeviceState and stopObserve do.
         */
        public void stop() {
            mStopped = true;
        }
    }
}
