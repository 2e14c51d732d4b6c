/*
 * Estimates download speed by fetching one file with a cache-less OkHttp client and dividing the
 * bytes received by the elapsed time. start resets all counters and enqueues the request. The
 * OkHttp callback retries on failure and repeats until COUNT_TOTAL responses arrive.
 * generateResult then posts either an error or the speed to the callback on the main thread.
 */
package app.network2

import app.logging.AppLog
import app.network.api.Environment
import app.network.api.Settings
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class SpeedTester {

    companion object {
        private const val COUNT_TOTAL = 1
        private const val TOTAL_ERRORS = 3
        private const val PHOTO_URL: String = "https://upload.wikimedia.org/wikipedia/commons/4/4e/Pleiades_large.jpg"
    }

    /**
     * No cache is configured, so each response comes from the network rather than from an OkHttp
     * cache.
     */
    private val client = OkHttpClient.Builder()
        .cache(null)
        .build()
    private val request = Request.Builder()
        .url(if (Settings.getEnvironment() == Environment.local) Settings.getLocalServerUrl() + "/speedtest" else PHOTO_URL)
        .get()
        .build()

    private var bytesTransferred = 0L

    private var successCount = 0
    private var failureCount = 0

    private var startTime = 0L
    private var endTime = 0L

    /**
     * Once clearCallback nulls this, any result that arrives later is dropped by the null-safe
     * calls in generateResult.
     */
    private var callback: SpeedTestCallback? = null

    fun clearCallback() {
        callback = null
    }

    fun start(callback: SpeedTestCallback) {
        this.callback = callback

        bytesTransferred = 0
        successCount = 0
        failureCount = 0
        startTime = 0
        endTime = 0

        startRequest()
    }

    private fun generateResult() {
        GlobalScope.launch(Dispatchers.Main) {
            if (failureCount >= TOTAL_ERRORS) {
                callback?.onError(SpeedTestFailure())
            } else {
                // startTime is taken when the first response's headers arrive and endTime after
                // its body is read. For example, 2,048,000 bytes in 2000 ms gives 2048000 / 2000 =
                // 1024 by Long division, then 1024 / 1024 = 1.0 KB per millisecond.
                val timeTaken = endTime - startTime
                val result = (bytesTransferred / timeTaken) / 1024F
                callback?.onProgress(result)
                AppLog.debug("SpeedTest","Connection speed $result. " +
                    "Took ${timeTaken / 1000F} seconds")
            }
        }
    }

    private fun startRequest() {
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                failureCount++

                if (failureCount >= TOTAL_ERRORS) {
                    generateResult()
                } else {
                    startRequest()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // onResponse runs once headers arrive and before bytes() reads the body, so the
                // timing covers the body download. The check keeps the first response's start time
                // across repeats.
                if (startTime == 0L)
                    startTime = System.currentTimeMillis()

                successCount++
                response.body?.bytes()?.let { data ->
                    bytesTransferred += data.size
                }

                // With COUNT_TOTAL of 1, the first successful response ends the run.
                if (successCount < COUNT_TOTAL) {
                    startRequest()
                } else {
                    endTime = System.currentTimeMillis()
                    generateResult()
                }
            }
        })
    }
}
