/*
 * Wraps Android's SoundPool to play short asset sounds keyed by AudioType, keeping one Sound
 * record per type in mSounds. Loading is asynchronous: getOrCreate starts a load and records
 * whether to play, and the load-complete listener marks the sound loaded and plays it if
 * requested. playShortResource plays at once when loaded or defers to that listener, and it
 * records looping sample ids in mLooping so a loop isn't started twice. The stop variants stop,
 * unload and forget sounds and clear mLooping, and release() frees the native pool.
 */
package com.calvofen.sdk.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SoundPool {

    private static final String TAG = SoundPool.class.getSimpleName();
    private Context mContext;
    /**
     * Native pool limited to 4 simultaneous streams; set to null by release().
     */
    private android.media.SoundPool mShortPlayer = null;

    private HashMap<AudioType, Sound> mSounds = new HashMap<>();
    /**
     * Sample ids of looping sounds already started, checked so that a loop is not restarted.
     */
    private List<Integer> mLooping = new ArrayList<>();

    private float volume;

    private SoundPool() {
    }

    public SoundPool(Context context, int streamType, float volume) {
        this();

        this.volume = volume;
        this.mContext = context;
        // Arguments are at most 4 streams, the caller's stream type and sample-rate quality 0.
        this.mShortPlayer = new android.media.SoundPool(4, streamType, 0);
        this.mShortPlayer.setOnLoadCompleteListener(new android.media.SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(android.media.SoundPool soundPool, int sampleId, int status) {
                Log.d(TAG, "onLoadComplete: a new sound is loaded sampleId:=" + sampleId);
                // Scans every entry because the listener receives only the sample id, not the
                // AudioType.
                for (AudioType key : mSounds.keySet()) {
                    Sound sound = mSounds.get(key);
                    if (null != sound && sound.getSoundId() == sampleId) {
                        Log.d(TAG, "onLoadComplete: loaded ? " + sampleId + " " + status);
                        sound.setLoaded(true);
                        if (sound.isToPlay()) {
                            play(sound);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the cached Sound for the type without reloading, even if resource differs, so the
     * play flag only applies to newly created sounds. Returns null if the asset can't be opened,
     * leaving the map unchanged.
     */
    private Sound getOrCreate(AudioType what, String resource, boolean play) {
        Sound sound = null;
        if (mSounds.containsKey(what)) {
            sound = mSounds.get(what);
        }

        if (null == sound) {
            try {
                sound = new Sound(resource);
                Log.d(TAG, "playShortResource: not containing, adding it");
                AssetFileDescriptor descriptor = mContext.getAssets().openFd(resource);
                sound.setLoaded(false);
                sound.setPlay(play);
                // load returns a sample id at once, but the sound is playable only after the
                // listener reports completion.
                sound.setId(this.mShortPlayer.load(descriptor, 1));
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
                sound = null;
            }
        }

        if (null != sound) this.mSounds.put(what, sound);

        return sound;
    }

    private boolean isLooping(int soundId) {
        for (Integer integer : mLooping) {
            if (null != integer && integer == soundId) return true;
        }
        return false;
    }

    private SoundPool play(Sound sound) {
        // A loop value of -1 repeats forever and 0 plays once; the returned stream id is kept for
        // later pause and stop.
        sound.setStreamId(this.mShortPlayer.play(sound.getSoundId(), volume, volume, 0, sound.isLoop() ? -1 : 0, 1.0f));
        return this;
    }

    public SoundPool playShortResource(AudioType what, String resource) {
        Log.d(TAG, "playShortResource: calling " + what);
        Sound sound = this.getOrCreate(what, resource, true);

        if (null != sound) {
            // we change the loop policy
            sound.setLoop(what.isLoop());

            // A running loop is not started again; one-shot sounds are never added to mLooping, so
            // they replay on each call.
            if (isLooping(sound.getSoundId())) {
                Log.d(TAG, "playShortResource: already playing");
            } else {
                Log.d(TAG, "playShortResource: playing resource " + sound.getSoundId());
                if (sound.isLoaded()) {
                    play(sound);
                } else {
                    // Not loaded yet, so the load-complete listener plays it.
                    sound.setPlay(true);
                }

                if (what.isLoop()) {
                    mLooping.add(sound.getSoundId());
                }
            }
        }
        return this;
    }

    /**
     * The instance must not be used afterwards, since mShortPlayer is null and every play or stop
     * goes through it.
     */
    public void release() {
        this.mSounds.clear();
        this.mShortPlayer.release();
        this.mShortPlayer = null;
    }

    /**
     * Preloads without playing, so a later playShortResource can start without waiting; returns
     * true when a Sound is cached.
     */
    public boolean setShortResource(AudioType what, String resource) {
        Sound sound = this.getOrCreate(what, resource, false);
        if (null != sound) {
            Log.d(TAG, "setShortResource: sound created ? " + sound.getName() + " " + sound.getSoundId());
            return true;
        } else {
            Log.d(TAG, "setShortResource: error while creating the sound");
            return false;
        }
    }

    /**
     * Only loaded looping sounds are stopped, unloaded and removed from the map; loaded one-shot
     * sounds stay cached, and not-yet-loaded sounds have their flags reset, so the listener will
     * not play them, but stay in the map.
     */
    public SoundPool stop() {
        List<AudioType> toRemove = new ArrayList<>();
        Log.d(TAG, "stop: " + Arrays.toString(mLooping.toArray()));
        for (AudioType key : mSounds.keySet()) {
            Sound value = mSounds.get(key);
            Log.d(TAG, "stop: testing " + value.getName() + " " + value.getSoundId());
            if (value.isLoaded()) {
                if (value.isLoop()) {
                    Log.d(TAG, "stop: add to remove later " + value + " " + key);
                    value.unload()
                            .setLoaded(false)
                            .setLoop(false)
                            .setPlay(false);
                    // Keys are collected here and removed after the loop, because removing from
                    // mSounds while iterating its keySet would break the iteration.
                    toRemove.add(key);
                    try {
                        this.mShortPlayer.pause(value.getStreamId());
                        this.mShortPlayer.stop(value.getStreamId());
                        this.mShortPlayer.unload(value.getSoundId());
                    } catch (Exception e) {
                        Log.d(TAG, "stop: exception...");
                        e.printStackTrace();
                    }
                }
            } else {
                value.setPlay(false)
                        .setLoop(false)
                        .setLoaded(false)
                        .unload();
            }

        }

        for (AudioType key : toRemove) {
            Sound sound = mSounds.get(key);
            Log.d(TAG, "stop: remove " + key + " " + sound.getName() + " " + sound.getSoundId());
            mSounds.remove(key);
        }
        mLooping.clear();
        return this;
    }

    /**
     * Stops and unloads the sample and drops its map entry.
     */
    public SoundPool release(AudioType audioType) {
        if (mSounds.containsKey(audioType)) {
            Sound sound = mSounds.get(audioType);
            if (null != sound) {
                this.mShortPlayer.stop(sound.getStreamId());
                this.mShortPlayer.unload(sound.getSoundId());
                // Integer.valueOf selects remove(Object); remove(int) would treat the sample id as
                // a list index.
                mLooping.remove(Integer.valueOf(sound.getSoundId()));
            }
            mSounds.remove(audioType);
        }
        return this;
    }

    /**
     * Same handling as stop() for one type, except the entry is always removed and all of mLooping
     * is cleared, not only this sound's id.
     */
    public SoundPool stop(AudioType audioType) {
        Log.d(TAG, "stop: " + Arrays.toString(mLooping.toArray()));

        Sound value = mSounds.get(audioType);
        if (null == value) {
            return this;
        }

        if (value.isLoaded()) {
            Log.d(TAG, "stop: testing " + value.getName() + " " + value.getSoundId());
            if (value.isLoop()) {
                Log.d(TAG, "stop: add to remove later " + value + " " + audioType);
                value.unload()
                        .setLoaded(false)
                        .setLoop(false)
                        .setPlay(false);
                try {
                    this.mShortPlayer.pause(value.getStreamId());
                    this.mShortPlayer.stop(value.getStreamId());
                    this.mShortPlayer.unload(value.getSoundId());

                } catch (Exception e) {
                    Log.d(TAG, "stop: exception...");
                    e.printStackTrace();
                }
            }
        } else {
            value.setPlay(false)
                    .setLoop(false)
                    .setLoaded(false)
                    .unload();
        }

        mSounds.remove(audioType);
        mLooping.clear();
        return this;
    }
}
