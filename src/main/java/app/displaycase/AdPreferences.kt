/*
 * Keeps two debug ad switches in SharedPreferences and reads them back together as one
 * DebugAdsSettings value; each setter writes a single flag.
 */
package app.displaycase

import android.content.SharedPreferences

/**
 * A wrapper around [SharedPreferences] that is responsible for storing Ad related settings.
 */
class AdPreferences(private val preferences: SharedPreferences) {

    /**
     * Rebuilt from storage on every read, and both flags are false until a setter has written
     * them.
     */
    val adSettings: DebugAdsSettings
        get() = DebugAdsSettings(
            preferences.getBoolean(ADS_PREFS_USE_GOOGLE_NATIVE_ADS, false),
            preferences.getBoolean(ADS_PREFS_USE_GOOGLE_NATIVE_VIDEO_ADS, false)
        )

    fun setUseGoogleNativeAds(enabled: Boolean) {
        // apply() writes to disk in the background, so the call returns before the value is saved.
        preferences.edit().putBoolean(ADS_PREFS_USE_GOOGLE_NATIVE_ADS, enabled).apply()
    }

    fun setUseGoogleNativeVideoAds(enabled: Boolean) {
        preferences.edit().putBoolean(ADS_PREFS_USE_GOOGLE_NATIVE_VIDEO_ADS, enabled).apply()
    }

    companion object {
        private const val ADS_PREFS_USE_GOOGLE_NATIVE_ADS = "USE_GOOGLE_NATIVE_ADS"
        private const val ADS_PREFS_USE_GOOGLE_NATIVE_VIDEO_ADS = "USE_GOOGLE_NATIVE_VIDEO_ADS"
    }
}
