/*
 * Declares a config source that gives a current snapshot of feature flags and ad settings without
 * suspending, plus suspending calls that fetch the full set or single flags.
 */
package app.config

interface RemoteConfig {
    /**
     * Every field has a default, so a no-argument Parameters() has each Boolean flag false and
     * mlFeedTestKey null.
     */
    data class Parameters(
        val isV3FeedEnabled: Boolean = false,
        val tsuLiveChatEnabled: Boolean = false,
        val isPrebidInterstitialEnabled: Boolean = false,
        val isPrebidMediumBannerEnabled: Boolean = false,
        val abInterstitialAdUnitId: String? =
            "/YOUR_NETWORK_CODE/AndroidInterstitial",
        val mlFeedTestKey: String? = null,
        val enableLinkSharing: Boolean = false,
        val prebidUrl: String = "https://prebid.openx.net/openrtb2/auction"
    )

    fun currentParameters(): Parameters

    suspend fun fetchParameters(): Parameters

    suspend fun fetchV3FeedFlag(): Boolean

    suspend fun fetchPrebidMediumBannerFlag(): Boolean
}
