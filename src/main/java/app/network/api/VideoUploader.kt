/*
 * Uploads a video file by HTTP PUT through the given OkHttpClient, exposed as an RxJava Single.
 * uploadVideo turns the file into a request body; enqueueUpload wraps it so upload progress flows
 * into the caller's PublishSubject and builds the call; enqueueCall runs it asynchronously and
 * forwards the outcome to the emitter; disposing the Single cancels the call. The Single succeeds
 * with any HTTP response, error statuses included, so the caller must check the code and close the
 * response.
 */
package app.network.api

import app.logging.Logger
import app.network2.ProgressRequestBody
import app.progress.ProgressEmitter
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

class VideoUploader(private val okHttpClient: OkHttpClient) {

    private fun enqueueUpload(
        requestBody: RequestBody,
        progressSubject: io.reactivex.subjects.PublishSubject<Int>,
        url: String
    ): Single<Response> {
        val factory = ProgressRequestBody.ProgressRequestFactory
        // A PublishSubject does not replay, so subscribers attached after progress starts miss the
        // earlier values.
        val progressRequestBody = factory.wrap(requestBody, object : ProgressEmitter<Int> {
            override fun emitProgress(progress: Int) = progressSubject.onNext(progress)

            override fun onFinished() = progressSubject.onComplete()
        })
        val request = Request.Builder()
            .header("Content-type", "video/*")
            .url(url)
            .put(progressRequestBody)
            .build()
        // The Call is made once, outside Single.create, so the Single must be subscribed only
        // once: OkHttp refuses to run the same Call twice.
        val call = okHttpClient.newCall(request)
        return Single.create<Response> { emitter ->
            enqueueCall(call, emitter)
        }.doOnDispose {
            cancelCall(call)
        }
    }

    private fun enqueueCall(
        call: Call,
        emitter: SingleEmitter<Response>
    ) {
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Cancelling on disposal itself produces this failure; emitting it would hand an
                // error to a disposed emitter, so it is dropped.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(response)
                } else {
                    // No subscriber will take ownership of the response, so it is closed here to
                    // release the connection.
                    response.close()
                }
            }
        })
    }

    private fun cancelCall(call: Call) {
        Logger.log("UploadRequest disposed")
        call.cancel()
    }

    fun uploadVideo(
        id: String,
        uploadUrl: String,
        videoFile: File,
        progressSubject: io.reactivex.subjects.PublishSubject<Int>
    ): Single<Response> {
        Logger.d("Preparing to upload video [$id] $videoFile, len=${videoFile.length()} to $uploadUrl")
        val mediaType = "video/*".toMediaTypeOrNull()
        return enqueueUpload(videoFile.asRequestBody(mediaType), progressSubject, uploadUrl)
    }
}
