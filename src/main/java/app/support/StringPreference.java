/*
 * Reads and writes one string in SharedPreferences under its key; a missing key reads as null, and
 * setValue saves asynchronously through apply.
 */
package app.support;

import android.content.SharedPreferences;

public final class StringPreference extends PreferenceBase<String> {
    private final String defaultValue = null;

    public StringPreference(SharedPreferences preferences, String key) {
        super(preferences, key);
    }

    public String getValue() {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String value) {
        preferences.edit().putString(key, value).apply();
    }
}
