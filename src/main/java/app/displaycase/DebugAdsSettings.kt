/*
 * Two flags choosing whether native ads and native video ads are used.
 */
package app.displaycase

data class DebugAdsSettings(
    val useGoogleNativeAd: Boolean,
    val useGoogleNativeVideoAd: Boolean
)
