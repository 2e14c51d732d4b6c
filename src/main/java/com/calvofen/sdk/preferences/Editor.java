package com.calvofen.sdk.preferences;

/**
 * Changes to an IPreferencesProvider, kept by apply().
 */
public interface Editor {
    void apply();

    Editor putBoolean(String key, boolean value);

    Editor putInt(String key, int value);

    Editor putLong(String key, long value);

    Editor putString(String key, String value);
}
