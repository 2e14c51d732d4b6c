/*
 * Wraps an Android SharedPreferences as an IPreferencesProvider and keeps an in-memory copy of
 * every value written through its editor. Reads check that copy first and fall back to the
 * underlying preferences, so a value put through the editor is visible right away, even before
 * apply. There is one map per value type, and the private EditorWrapper writes each put to the
 * matching map and to a real SharedPreferences.Editor.
 */
package com.calvofen.sdk.preferences;

import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Shared preferences implementation
 */
public class SharedPreferencesCacheWrapper implements IPreferencesProvider {
    private SharedPreferences mPreferences;

    /**
     * Filled only by EditorWrapper puts, never by reads. A key cached here shadows whatever the
     * underlying preferences hold for it.
     */
    private HashMap<String, String> mStrings = new HashMap<>();
    private HashMap<String, Boolean> mBooleans = new HashMap<>();
    private HashMap<String, Long> mLongs = new HashMap<>();
    private HashMap<String, Integer> mInts = new HashMap<>();

    private SharedPreferencesCacheWrapper() {
    }

    public SharedPreferencesCacheWrapper(SharedPreferences preferences) {
        this();
        mPreferences = preferences;
    }

    /**
     * A key cached with a null value still counts as present, even though the underlying
     * preferences drop a null string.
     */
    @Override
    public boolean contains(String key) {
        // Every cache map is consulted before falling back to mPreferences.contains.
        if (mStrings.containsKey(key)) return true;
        if (mBooleans.containsKey(key)) return true;
        if (mLongs.containsKey(key)) return true;
        if (mInts.containsKey(key)) return true;

        return mPreferences.contains(key);
    }

    @Override
    public Editor edit() {
        // Each call opens a fresh underlying editor, so separate edit() chains are applied
        // independently.
        return new EditorWrapper(this);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        // Example: putBoolean("x", true) without apply makes getBoolean("x", false) return true at
        // once, because the cache map was already updated.
        if (mBooleans.containsKey(key)) return mBooleans.get(key);
        return mPreferences.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        if (mInts.containsKey(key)) return mInts.get(key);
        return mPreferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        if (mLongs.containsKey(key)) return mLongs.get(key);
        return mPreferences.getLong(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        if (mStrings.containsKey(key)) return mStrings.get(key);
        return mPreferences.getString(key, defValue);
    }

    /**
     * Writes to the cache immediately and stages the same value in the real editor, which reaches
     * disk only on apply.
     */
    private class EditorWrapper implements Editor {
        private SharedPreferencesCacheWrapper _wrapper;
        private SharedPreferences.Editor _editor_editor;

        public EditorWrapper(SharedPreferencesCacheWrapper wrapper) {
            _wrapper = wrapper;
            _editor_editor = _wrapper.mPreferences.edit();
        }

        @Override
        public void apply() {
            _editor_editor.apply();
            _editor_editor.commit();
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            //first in our cache
            _wrapper.mBooleans.put(key, value);

            //then in interface
            _editor_editor.putBoolean(key, value);

            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            //first in our cache
            _wrapper.mInts.put(key, value);

            //then in interface
            _editor_editor.putInt(key, value);

            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            //first in our cache
            _wrapper.mLongs.put(key, value);

            //then in interface
            _editor_editor.putLong(key, value);

            return this;
        }

        /**
         * A null value is cached as null, so getString returns null for the key even when a
         * default is passed.
         */
        @Override
        public Editor putString(String key, String value) {
            //first in our cache
            _wrapper.mStrings.put(key, value);

            //then in interface
            _editor_editor.putString(key, value);

            return this;
        }
    }
}
