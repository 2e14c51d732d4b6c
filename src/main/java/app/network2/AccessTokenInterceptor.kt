/*
 * OkHttp interceptor that rebuilds each outgoing request with an access_token query parameter
 * appended to its URL, then passes it on down the chain.
 */
package app.network2

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AccessTokenInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The lock is held across chain.proceed, so requests through one instance of this
        // interceptor pass through the rest of the chain one at a time.
        synchronized(this) {
            val original: Request = chain.request()
            val originalHttpUrl: HttpUrl = original.url

            // addQueryParameter appends rather than replaces, so a URL that already has
            // access_token ends up carrying it twice.
            val url = originalHttpUrl.newBuilder()
                .addQueryParameter(
                    "access_token",
                    "YOUR_ACCESS_TOKEN"
                )
                .build()

            val requestBuilder: Request.Builder = original.newBuilder()
                .url(url)

            val request: Request = requestBuilder.build()
            return chain.proceed(request)
        }
    }
}
