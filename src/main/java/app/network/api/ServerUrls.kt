/*
 * Resolves the base URL for each backend service from the environment reported by Settings. Each
 * URL is computed lazily on first read and then cached for the life of the process, so an
 * environment change after that read has no effect on it. getBaseUrl is the dispatch point that
 * maps a ServiceType to its cached URL.
 */
package app.network.api

import app.network.api.Environment.fargate
import app.network.api.Environment.local
import app.network.api.Environment.prd
import app.network.api.Environment.test

object ServerUrls {

    private val settings = Settings

    /**
     * Only local reads its URL from Settings; the other named environments use fixed hosts.
     */
    val baseApiUrl: String by lazy {
        when (settings.getEnvironment()) {
            prd -> "https://backend.live.example"
            local -> settings.getLocalServerUrl()
            test -> "https://backend.trial.example"
            fargate -> "http://loadbalancer.container.example"
            else -> ""
        }
    }

    val imagesBaseUrl: String by lazy {
        when (settings.getEnvironment()) {
            prd -> "https://media.live.example"
            local -> settings.getLocalServerUrl()
            test -> "https://media.trial.example"
            fargate -> "http://assets.container.example"
            else -> ""
        }
    }

    /**
     * There is no local branch here, so local falls through to the else case like any unlisted
     * environment.
     */
    val baseNotificationsUrl: String by lazy {
        when (settings.getEnvironment()) {
            prd -> "https://alerts.live.example"
            test -> "https://alerts.trial.example"
            else -> ""
        }
    }

    /**
     * Every environment other than prd, local included, gets the trial video host.
     */
    val videoCdnBaseUrl: String by lazy {
        when (settings.getEnvironment()) {
            prd -> "https://videos.live.example"
            else -> "https://videos.trial.example"
        }
    }

    val baseAlvaniaUrl: String by lazy {
        // Same CMS endpoint for every environment
        when (settings.getEnvironment()) {
            test -> "https://content.alvania.example/"
            prd -> "https://content.alvania.example/"
            local -> settings.getAlvaniaServerUrl()
            else -> "https://content.alvania.example/"
        }
    }

    /**
     * Access the base url for the corresponding service type
     */
    fun getBaseUrl(type: ServiceType): String {
        // The when is an expression over an enum, so adding a ServiceType constant fails to
        // compile until a branch is added here.
        return when (type) {
            ServiceType.api -> {
                return baseApiUrl
            }
            ServiceType.image -> imagesBaseUrl
            ServiceType.video -> videoCdnBaseUrl
            ServiceType.notification -> baseNotificationsUrl
            ServiceType.alvania -> baseAlvaniaUrl
        }
    }

}
