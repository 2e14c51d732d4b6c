package com.calvofen.sdk.preferences;

/**
 * Where the SDK keeps its preferences (SharedPreferences by default, or the application's own).
 */
public interface IPreferencesProvider {
    boolean contains(String key);

    Editor edit();

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    String getString(String key, String defValue);
}
