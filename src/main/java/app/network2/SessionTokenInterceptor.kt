package app.network2

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the session token with every request of a signed-in user, as the API takes it: the
 * "access_token" query parameter. A request that already names its access_token is left as it is.
 */
class SessionTokenInterceptor(private val sessionRepository: SessionRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val token = sessionRepository.sessionToken()
        if (token.isNullOrEmpty() || original.url.queryParameter(ACCESS_TOKEN) != null) {
            return chain.proceed(original)
        }
        val url = original.url.newBuilder().addQueryParameter(ACCESS_TOKEN, token).build()
        return chain.proceed(original.newBuilder().url(url).build())
    }

    companion object {
        const val ACCESS_TOKEN = "access_token"
    }
}
