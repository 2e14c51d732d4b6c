/*
 * Forwarding sink that counts the bytes passed through it and reports the running total, together
 * with the body's content length, after each write.
 */
package app.network2

import okhttp3.RequestBody
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class ProgressSink(
        sink: Sink,
        private val requestBody: RequestBody,
        private val onProgressUpdate: (Long, Long) -> Unit
) : ForwardingSink(sink) {

    private var bytesWritten: Long = 0L

    override fun write(source: Buffer, byteCount: Long) {
        // The count grows only after the delegate write returns, so a write that throws is never
        // reported.
        super.write(source, byteCount)
        bytesWritten += byteCount
        onProgressUpdate(bytesWritten, requestBody.contentLength())
    }
}
