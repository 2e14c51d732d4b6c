/*
 * Wraps a RequestBody so that writing it reports upload progress. writeTo routes the inner body's
 * bytes through a ProgressSink, which calls back with bytes written and total length after each
 * chunk. The companion turns those callbacks into rounded percentages, sent either to an Rx
 * subject or to a ProgressEmitter.
 */
package app.network2

import app.progress.ProgressEmitter
import kotlin.math.roundToInt
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

class ProgressRequestBody(private val requestBody: RequestBody,
                          private val onProgressUpdate: (Long, Long) -> Unit) : RequestBody() {

    override fun contentLength(): Long = requestBody.contentLength()

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun writeTo(sink: BufferedSink) {

        val progressSink = ProgressSink(sink, requestBody, onProgressUpdate)
        // The buffer collects the inner body's writes and passes them to ProgressSink in chunks.
        // Flushing pushes what remains, so the final callback fires before writeTo returns.
        val bufferedSink = progressSink.buffer()

        requestBody.writeTo(bufferedSink)
        bufferedSink.flush()
    }

    companion object ProgressRequestFactory {
        /** The factory as ImageResizer names it. */
        val FACTORY get() = this

        /** Wraps [body] so that each write pushes the percentage sent to [progressReporter]. */
        fun create(body: RequestBody, progressReporter: io.reactivex.subjects.Subject<Int>): RequestBody =
            ProgressRequestBody(body) { bytesWritten, length ->
                progressReporter.onNext((bytesWritten * 100.0 / length).roundToInt())
            }

        fun wrap(requestBody: RequestBody,
                 progressEmitter: ProgressEmitter<Int>): RequestBody {
            return ProgressRequestBody(requestBody) { bytesWritten, length ->
                val progress = (bytesWritten * 100.0 / length).roundToInt()
                progressEmitter.emitProgress(progress)

                // Rounding gives 100 from 99.5% onward, so finishing waits for the last byte.
                if (bytesWritten == length) {
                    progressEmitter.onFinished()
                }
            }
        }
    }
}
