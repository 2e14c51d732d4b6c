package app.network.api

/**
 * The app's environment setting: which servers it talks to. It is read from the system
 * properties "tsu.environment" (prd, test, fargate or local) and "tsu.server.url" (the base URL
 * of the local environment's server, e.g. a stand-in server on a loopback port; when it is set
 * and "tsu.environment" is not, the environment is local). Without either it is prd. Both can
 * also be set here before the first request.
 */
object Settings {

    const val ENVIRONMENT_PROPERTY = "tsu.environment"
    const val LOCAL_URL_PROPERTY = "tsu.server.url"
    const val ALVANIA_URL_PROPERTY = "tsu.alvania.url"

    @Volatile
    private var environment: Environment? = null

    @Volatile
    private var localServerUrl: String? = null

    fun getEnvironment(): Environment {
        environment?.let { return it }
        val name = System.getProperty(ENVIRONMENT_PROPERTY)
            ?: return if (System.getProperty(LOCAL_URL_PROPERTY) != null) Environment.local else Environment.prd
        return Environment.values().firstOrNull { it.name == name } ?: Environment.unknown
    }

    fun setEnvironment(value: Environment) {
        environment = value
    }

    /** The base URL of the local environment's server, without a trailing slash. */
    fun getLocalServerUrl(): String {
        val url = localServerUrl ?: System.getProperty(LOCAL_URL_PROPERTY) ?: ""
        return url.trimEnd('/')
    }

    fun setLocalServerUrl(url: String) {
        localServerUrl = url
    }

    /**
     * The Alvania CMS's address when running locally: the property, else the local server's
     * "alvania/" group (the stand-in CMS).
     */
    fun getAlvaniaServerUrl(): String =
        System.getProperty(ALVANIA_URL_PROPERTY) ?: (getLocalServerUrl() + "/alvania/")

    /**
     * The PayPal sign-in page [url]; when running locally, the local server's stand-in page
     * ("paypal/connect/", with the same query).
     */
    fun getPayPalConnectUrl(url: String): String =
        if (getEnvironment() == Environment.local) getLocalServerUrl() + "/paypal/connect/?" + url.substringAfter('?') else url

    /**
     * A web page's [url] (support, terms, release notes, ...); when running locally, the local
     * server's stand-in page "pages/{name}" with the same query, named by the url's last path
     * segment ("release-notes" for the release notes).
     */
    fun getWebPageUrl(url: String, isReleaseNotes: Boolean): String {
        if (getEnvironment() != Environment.local) return url
        val uri = android.net.Uri.parse(url)
        val name = if (isReleaseNotes) "release-notes" else uri.lastPathSegment.orEmpty()
        return getLocalServerUrl() + "/pages/" + name + (uri.encodedQuery?.let { "?$it" } ?: "")
    }
}
