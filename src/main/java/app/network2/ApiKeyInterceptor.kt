/*
 * OkHttp interceptor that adds an API key plus app and device identification headers to each
 * request before passing it on.
 */
package app.network2

import android.os.Build
import app.network.api.ApiKeys
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiKeyInterceptor() : Interceptor {

    /**
     * These device fields are read from Build once, when the interceptor is constructed, and
     * reused for every request.
     */
    private val DEVICE_MODEL: String = "${Build.MANUFACTURER} ${Build.MODEL}"
    private val APP_VERSION = "2.3.4.2"
    private val VERSION_CODE = "145"
    private val DEVICE_OS: String = "Android"
    private val DEVICE_OS_VERSION = Build.VERSION.SDK_INT.toString()


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        // addHeader keeps any existing header of the same name, so a request that already carries
        // one sends both values. The key is fetched from ApiKeys on every request rather than
        // cached.
        val requestBuilder: Request.Builder = original.newBuilder()
            .addHeader("x-api-key", ApiKeys.getApiKey())
            .addHeader("app_version", APP_VERSION)
            .addHeader("version_code", VERSION_CODE)
            .addHeader("device_model", DEVICE_MODEL)
            .addHeader("device_os", DEVICE_OS)
            .addHeader("device_os_version", DEVICE_OS_VERSION)
        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }
}
