/*
 * Captures one SCO audio update broadcast as its current and previous SCO state codes, plus
 * whether it was the sticky broadcast replayed at registration; isConnected is true only for
 * SCO_AUDIO_STATE_CONNECTED.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.content.Intent;
import android.media.AudioManager;

/**
 * The SCO audio link's state, from its update broadcast (and whether it is the sticky one).
 */
public class BluetoothScoAudioState {
    public final int state;
    public final int previousState;
    public final boolean initial;

    public BluetoothScoAudioState(int state, int previousState, boolean initial) {
        this.state = state;
        this.previousState = previousState;
        this.initial = initial;
    }

    public boolean isConnected() {
        return AudioManager.SCO_AUDIO_STATE_CONNECTED == state;
    }

    /**
     * initial is not read from the intent; the caller must supply it.
     */
    public static BluetoothScoAudioState parse(Intent intent, boolean initial) throws ParseException {
        if (null == intent) throw new ParseException("Null parameter");
        if (!AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) throw new ParseException("Intent - missing action");
        if (!intent.hasExtra(AudioManager.EXTRA_SCO_AUDIO_STATE)) throw new ParseException("Intent - missing extra state");
        // A missing previous state falls back to SCO_AUDIO_STATE_ERROR, so previousState is a real
        // prior state only when the broadcast carried one.
        return new BluetoothScoAudioState(intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR),
                intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, AudioManager.SCO_AUDIO_STATE_ERROR), initial);
    }
}
