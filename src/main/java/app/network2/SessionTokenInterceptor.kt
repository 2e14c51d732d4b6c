package app.network2

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the session token with every request of a signed-in user, as the API takes it: the
 * "access_token" query parameter. A request that already names its access_token is left as it is.
 * When the server refuses the session's token (a 401 with its challenge, WWW-Authenticate, while
 * that token is still the session's), the session has expired: [SessionRepository.expired].
 */
class SessionTokenInterceptor(private val sessionRepository: SessionRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val token = sessionRepository.sessionToken()
        if (token.isNullOrEmpty() || original.url.queryParameter(ACCESS_TOKEN) != null) {
            return chain.proceed(original)
        }
        val url = original.url.newBuilder().addQueryParameter(ACCESS_TOKEN, token).build()
        val response = chain.proceed(original.newBuilder().url(url).build())
        if (response.code == 401 && response.header("WWW-Authenticate") != null && token == sessionRepository.sessionToken()) {
            sessionRepository.expired()
        }
        return response
    }

    companion object {
        const val ACCESS_TOKEN = "access_token"
    }
}
