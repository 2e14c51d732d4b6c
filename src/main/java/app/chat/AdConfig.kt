/*
 * Each call reads one key from Firebase Remote Config, logs it under a fixed tag, and returns it.
 * The values are those last activated in Remote Config, so they change only when the app fetches
 * and activates new ones.
 */
package app.chat

import app.logging.AppLog
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

object AdConfig {
    fun getInterstitialAdUnitId(): String {
        // The value is read again on every call. A key with no value set gives the library's
        // static default.
        val value = Firebase.remoteConfig.getString("ab_interstitial_ad_unit_id")
        AppLog.level("RemoteConfig", "ab_interstitial_ad_unit_id=$value")
        // The same value is logged a second time under a shared tag. The boolean getters do not
        // log it this way.
        AppLog.level("Firebase AB", value)
        return value
    }

    fun getPrebidUrl(): String {
        val value = Firebase.remoteConfig.getString("prebid_url")
        AppLog.level("RemoteConfig", "prebid_url=$value")
        AppLog.level("Firebase AB", value)
        return value
    }

    fun isPrebidInterstitialEnabled(): Boolean {
        val enabled = Firebase.remoteConfig.getBoolean("ff_prebid_enabled_interstitial")
        AppLog.level("RemoteConfig", "ff_prebid_enabled_interstitial=$enabled")
        return enabled
    }

    fun isPrebid300x250Enabled(): Boolean {
        val enabled = Firebase.remoteConfig.getBoolean("ff_prebid_enabled_300x250")
        AppLog.level("RemoteConfig", "ff_prebid_enabled_300x250=$enabled")
        return enabled
    }
}
