/*
 * Holds one wired headset state: whether it is plugged, its name, whether it has a microphone, and
 * the AudioDeviceInfo ids for input and output. The intent overload of parse reads the headset
 * plug broadcast and sets both ids to 0. The AudioDeviceInfo overloads fill the ids from device
 * info. Each parse reports input it cannot handle by throwing ParseException instead of returning
 * null.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * An immutable class that represents current plugged-in headset state.
 */
public final class WiredHeadsetPlugState {
    // ACTION_HEADSET_PLUG - Broadcast Action: A headset plug has been plugged in or unplugged. The intent will have the following extra values:
    //      state - 0 for unplugged, 1 for plugged.
    //      name - Headset type, human readable string
    //      microphone - 1 if headset has a microphone, 0 otherwise
    /**
     * Constant used to read an {@link android.content.Intent} for
     * {@value android.media.AudioManager#ACTION_HEADSET_PLUG}
     */
    private static final String EXTRA_STATE = "state";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_MICROPHONE = "microphone";
    private static final int MIC_AVAILABLE = 1;
    private static final int MIC_UNAVAILABLE = 0;
    private static final int STATE_PLUGGED = 1;
    private static final int STATE_UNPLUGGED = 0;
    private final boolean mIsPlugged;
    private final String mName;
    private final boolean mHasMicrophone;
    /**
     * These ids stay 0 when the state comes from a broadcast intent, and input is 0 for plain
     * headphones. A value of 0 means no id was known.
     */
    private int mInputDeviceId;
    private int mOutputDeviceId;


    public WiredHeadsetPlugState(int inputDeviceId, int outputDeviceId, boolean isPlugged, String name, boolean hasMicrophone) {
        mInputDeviceId = inputDeviceId;
        mOutputDeviceId = outputDeviceId;
        mIsPlugged = isPlugged;
        mName = name;
        mHasMicrophone = hasMicrophone;
    }

    /**
     * Checks run in a fixed order: null intent, then action, then state, then microphone. The
     * first failure names what was wrong. For example, state=1 with microphone=0 gives a plugged
     * state with no microphone.
     */
    public static WiredHeadsetPlugState parse(Intent intent) throws ParseException {

        if (intent == null) {
            throw new ParseException("Null parameter");
        }
        String action = intent.getAction();
        if (!AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
            throw new ParseException("Intent - missing action");
        }
        if (!intent.hasExtra(EXTRA_STATE)) {
            throw new ParseException("Intent - missing extra state");
        }
        // The -1 default cannot be reached here because hasExtra was checked first. Any value
        // other than 0 or 1 is rejected by the switch.
        int state = intent.getIntExtra(EXTRA_STATE, -1);
        final boolean isPlugged;
        switch (state) {
            case STATE_UNPLUGGED:
                isPlugged = false;
                break;
            case STATE_PLUGGED:
                isPlugged = true;
                break;
            default:
                throw new ParseException("Intent - incorrect plug state");
        }

        // The name is optional and falls back to an empty string, whereas a missing microphone
        // extra is an error.
        final String name = intent.hasExtra(EXTRA_NAME) ? intent.getStringExtra(EXTRA_NAME) : "";

        if (!intent.hasExtra(EXTRA_MICROPHONE)) {
            throw new ParseException("Intent - missing microphone extra state");
        }
        int hasMicrophone = intent.getIntExtra(EXTRA_MICROPHONE, -1);
        final boolean mic;
        switch (hasMicrophone) {
            case MIC_UNAVAILABLE:
                mic = false;
                break;
            case MIC_AVAILABLE:
                mic = true;
                break;
            default:
                throw new ParseException("Intent - incorrect microphone availability state");
        }

        // The broadcast carries no device ids, so both are 0.
        return new WiredHeadsetPlugState(0, 0, isPlugged, name, mic);
    }

    public int getInputDeviceId() { return mInputDeviceId; }

    public String getName() {
        return mName;
    }

    public int getOutputDeviceId() { return mOutputDeviceId; }

    public boolean hasMicrophone() {
        return mHasMicrophone;
    }

    public boolean isPlugged() {
        return mIsPlugged;
    }

    @Override
    public String toString() {
        return "WiredHeadsetPlugState{" +
                "mInputDeviceId=" + mInputDeviceId +
                ", mOutputDeviceId=" + mOutputDeviceId +
                ", mIsPlugged=" + mIsPlugged +
                ", mName='" + mName + '\'' +
                ", mHasMicrophone=" + mHasMicrophone +
                '}';
    }

    /**
     * Headphones give an output id, input 0 and no microphone. A headset uses its one id for both
     * input and output and is marked as having a microphone. Any other device type throws a
     * ParseException with an empty message.
     */
    @TargetApi(23)
    public static WiredHeadsetPlugState parse(AudioDeviceInfo audioDevice, boolean isPlugged) throws ParseException {
        final WiredHeadsetPlugState plugState;
        switch (audioDevice.getType()) {
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                plugState = new WiredHeadsetPlugState(0, audioDevice.getId(), isPlugged, audioDevice.getProductName().toString(), false);
                break;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                int inputDev, outputDev;
                inputDev = outputDev = audioDevice.getId();
                plugState = new WiredHeadsetPlugState(inputDev, outputDev, isPlugged, audioDevice.getProductName().toString(), true);
                break;
            default:
                throw new ParseException("");
        }
        return plugState;
    }

    /**
     * Neither device is checked for null. The name comes from the input device, and the microphone
     * is always reported as present.
     */
    @TargetApi(23)
    public static WiredHeadsetPlugState parse(AudioDeviceInfo audioInput, AudioDeviceInfo audioOutput, boolean isPlugged) throws ParseException {
        final WiredHeadsetPlugState plugState;
        plugState = new WiredHeadsetPlugState(audioInput.getId(), audioOutput.getId(), isPlugged, audioInput.getProductName().toString(), true);
        return plugState;
    }
}
