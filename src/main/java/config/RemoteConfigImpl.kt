package config

import app.config.RemoteConfig

/**
 * Stand-in for the remote configuration service, which can't be had here: no parameters are
 * fetched, so every one keeps the default that RemoteConfig.Parameters gives it.
 */
class RemoteConfigImpl : RemoteConfig {

    private val parameters = RemoteConfig.Parameters()

    override fun currentParameters(): RemoteConfig.Parameters = parameters

    override suspend fun fetchParameters(): RemoteConfig.Parameters = parameters

    override suspend fun fetchV3FeedFlag(): Boolean = parameters.isV3FeedEnabled

    override suspend fun fetchPrebidMediumBannerFlag(): Boolean = parameters.isPrebidMediumBannerEnabled
}
