/*
 * Uploads a video to a stream endpoint that it requests from the API, while keeping a foreground
 * progress notification with a cancel action. doWork waits briefly, asks for the stream
 * destination, then sends "file" URIs straight to uploadFromFile and copies any other URI to a
 * temp file first; both paths end in uploadVideoFileWithProgress. That method PUTs the file
 * through OkHttp, wrapped in a cancellable coroutine, and passes upload percentages through a
 * MutableStateFlow to setForeground. Each outcome becomes a private UploadResult, which doWork
 * maps to a WorkManager Result, and retries are allowed while runAttemptCount stays below
 * inputs.maxUploadAttempts.
 */
package social.tsu.android.workmanager.workers

import app.upload.showUploadFailureNotification
import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.net.toFile
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.network.api.PostCreateApi2
import app.chat.FileCacheManager
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger
import app.network2.ProgressRequestBody
import app.notifications2.NotificationChannels
import social.tsu.android.R
import social.tsu.android.helper.UploadType
import social.tsu.android.network.model.StreamUploadEndpoint
import social.tsu.android.utils.extensions.deleteFileSafely
import social.tsu.android.utils.extensions.describeThrowable
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import upload.UploadDataWrapper

/**
 * Window in milliseconds, measured from the first shouldNotifyProgress call, during which progress
 * updates use the alerts channel.
 */
private const val TIME_THRESHOLD = 3000L

class UploadVideoWorker(
    application: Application,
    params: WorkerParameters,
    private val okHttpClient: OkHttpClient,
    private val fileCache: FileCacheManager,
    private val uploadApi: PostCreateApi2
) : CoroutineWorker(application, params) {

    /**
     * Internal outcome of one upload attempt, so cleanup and notification logic can branch on
     * Retry versus Success or Failure before doWork picks the WorkManager Result.
     */
    private sealed class UploadResult {
        data class Success(
            val fileLength: Long,
            val duration: Long,
        ) : UploadResult()

        class Retry : UploadResult()
        class Failure(val message: String? = null) : UploadResult()
    }

    /**
     * Read once per worker instance, so every method sees the same auth token, source URI and
     * attempt limit.
     */
    private val inputs: UploadDataWrapper = UploadDataWrapper.fromWorker(this)

    /**
     * Cancel action for the notification; cancelling the work cancels doWork's coroutine, which
     * reaches invokeOnCancellation in enqueueUpload and cancels the HTTP call.
     */
    private val cancelIntent: PendingIntent =
        WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

    private fun createForegroundInfo(progress: Int): ForegroundInfo {

        // Logs at most every tenth percent; because updates arrive through a StateFlow, each
        // distinct value is seen at most once in a row.
        if (progress % 10 == 0) {
            Logger.d("Uploading, progress=$progress")
        }

        // With the first call at t=0, a call at t=2000 gives 0 > -1000, so true and the alerts
        // channel; a call at t=5000 gives 0 > 2000, so false and the progress channel.
        val channel: String = if (progress == 0 || shouldNotifyProgress()) {
            "display_upload_alerts"
        } else {
            "display_upload_progress"
        }

        val notification: Notification = NotificationCompat.Builder(applicationContext, channel)
            .setContentTitle(applicationContext.getString(R.string.uploading_video))
            .setSmallIcon(R.drawable.ic_app_logo)
            .setOngoing(true)
            .addAction(
                android.R.drawable.ic_delete,
                applicationContext.getString(R.string.cancel),
                cancelIntent
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setProgress(100, progress, false)
            .build()

        // A fixed id means each update replaces the same notification instead of stacking new
        // ones.
        return ForegroundInfo(
            1002,
            notification
        )

    }

    /**
     * Null until the first shouldNotifyProgress call, and never written after that.
     */
    private var lastNotifyTime: Long? = null

    private fun shouldNotifyProgress(): Boolean {
        // Stays null only while no timestamp exists; otherwise it is true while the first call is
        // under TIME_THRESHOLD ms old.
        var shouldNotify = lastNotifyTime?.let {
            it > System.currentTimeMillis() - TIME_THRESHOLD
        }
        if (shouldNotify == null) {
            // first notification, not much sense to wait any time
            shouldNotify = true
            lastNotifyTime = System.currentTimeMillis()
        }
        return shouldNotify
    }

    private fun canRetry(): Boolean {
        // runAttemptCount is 0 on the first run. With maxUploadAttempts = 3, runs 0, 1 and 2 may
        // return Retry, and run 3 ends in Failure.
        return runAttemptCount < inputs.maxUploadAttempts
    }

    /**
     * Returns null when the API response has no data, which doWork turns into a Failure without
     * uploading.
     */
    private suspend fun loadStreamDestination(): StreamUploadEndpoint? {

        return withContext(Dispatchers.IO) {

            val streamResponse = uploadApi.createStreamAsync(inputs.authToken).data
                ?: return@withContext null

            Logger.d("got stream stuff=${streamResponse.stream}")

            return@withContext streamResponse.stream
        }
    }

    /**
     * The temp copy is deleted in finally on success, failure or exception, so a retried run
     * copies the content again.
     */
    private suspend fun uploadFromContentUri(uri: Uri, destinationUrl: String): UploadResult {

        return withContext(Dispatchers.IO) {
            val sourceFile = fileCache.copyToTempFile(
                uri,
                UploadType.VIDEO_UPLOAD
            )

            try {
                uploadVideoFileWithProgress(
                    destinationUrl,
                    sourceFile
                )
            } finally {
                sourceFile.deleteFileSafely()
            }
        }


    }

    /**
     * The caller's file is kept only on Retry, because the next run uploads the same URI again. An
     * exception or a final result removes it.
     */
    private suspend fun uploadFromFile(file: File, destinationUrl: String): UploadResult {

        return withContext(Dispatchers.IO) {
            try {
                uploadVideoFileWithProgress(
                    destinationUrl,
                    file
                )
            } catch (e: Throwable) {
                fileCache.cleanUpTempFile(file)
                throw e
            }.also {
                if (it !is UploadResult.Retry) {
                    // the file is only kept for a retry
                    fileCache.cleanUpTempFile(file)
                }
            }
        }
    }

    private suspend fun enqueueUpload(
        destinationUrl: String,
        file: File,
        onProgress: ((Int) -> Unit)?
    ): Response {
        // Bridges OkHttp's callback API to a suspend call: a response resumes normally, and an
        // IOException resumes with that exception.
        return suspendCancellableCoroutine { continuation ->

            val media = "video/*"
            val body = file.asRequestBody(media.toMediaType())
            val progressBody = ProgressRequestBody(
                body
            ) { numWritten, contentLength ->
                val progress = (numWritten * 100.0 / contentLength).roundToInt()
                onProgress?.invoke(progress)
            }
            val requestBuilder: Request.Builder = Request.Builder()
                .header(
                    "Content-type",
                    media
                )
                .url(destinationUrl)
                .put(progressBody)

            val call = okHttpClient.newCall(requestBuilder.build())

            // Registered before enqueue, so a cancellation at any point also cancels the network
            // call.
            continuation.invokeOnCancellation { reason ->
                Logger.e("Cancelling upload callable, reason=${reason?.describeThrowable()}")
                call.cancel()
            }

            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.e("IOException from OKHttp call: ${e.describeThrowable()}")
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    continuation.resume(response)
                }
            })


        }
    }

    private suspend fun uploadVideoFileWithProgress(
        destinationUrl: String,
        sourceFile: File
    ): UploadResult {


        // Channels must exist before the first setForeground posts a notification on them.
        NotificationChannels.createChannels(applicationContext)

        // Starts at 0, so the collector shows a 0% notification on the alerts channel at once.
        // Later values are conflated, so setForeground runs only when the percentage changes, not
        // for every written chunk.
        val triggerProgressUpdate = MutableStateFlow(0)

        // This scope is separate from the worker's coroutine and is stopped only by the cancel in
        // the finally block.
        val updateJob = CoroutineScope(Dispatchers.Default).launch {
            triggerProgressUpdate.collect {
                setForeground(createForegroundInfo(it))
            }
        }

        try {

            Logger.d("Starting upload... source=${sourceFile.path}")

            val startTimestamp = System.currentTimeMillis()

            try {

                val response = enqueueUpload(
                    destinationUrl,
                    sourceFile
                ) {
                    triggerProgressUpdate.value = it
                }
                // Only the status code is read, so the body is released right away.
                response.close()

                // Duration is the elapsed milliseconds of the request, and doWork converts it to
                // seconds.
                return if (response.isSuccessful) {
                    UploadResult.Success(
                        sourceFile.length(),
                        System.currentTimeMillis() - startTimestamp
                    )
                } else {
                    // Only 401 and 403 are retried; any other unsuccessful code, such as 500,
                    // fails immediately.
                    if (response.code == 401 || response.code == 403) {
                        if (canRetry()) {
                            // auth errors are retried while attempts remain
                            return UploadResult.Retry()
                        }
                    }

                    UploadResult.Failure("Http error, code=${response.code}")
                }
            } catch (e: Throwable) {
                // Any throwable, including the IOException from onFailure, becomes Retry while
                // attempts remain.
                return if (canRetry()) {
                    UploadResult.Retry()
                } else {
                    UploadResult.Failure(e.describeThrowable())
                }
            }

        } finally {
            // Stops progress collection so no setForeground call follows a finished attempt.
            updateJob.cancel()

        }


    }

    override suspend fun doWork(): Result {

        Logger.d("Upload video: attempts=$runAttemptCount")

        // brief pause before the upload starts
        delay(500)

        val destination = loadStreamDestination()

        Logger.d("Upload video to ${destination?.uploadUrl} ")
        val result = if (destination == null) {
            UploadResult.Failure("Bad input data, missing stream url")
        } else {
            // A null URI falls through to Failure; any scheme other than "file" takes the copy
            // path.
            inputs.videoContentUri?.let { uri ->
                if (uri.scheme == "file") {
                    uploadFromFile(uri.toFile(), destination.uploadUrl)
                } else {
                    // content uri, copied to a temp file before uploading
                    uploadFromContentUri(uri, destination.uploadUrl)
                }
            } ?: UploadResult.Failure("bad input data, no recognized source")
        }

        // Failure also shows a user-visible failure notification, while Retry leaves the next
        // attempt to WorkManager.
        return when (result) {
            is UploadResult.Failure -> {
                Logger.e("Upload failed, error=${result.message}")
                applicationContext.showUploadFailureNotification()
                Result.failure()
            }
            is UploadResult.Retry ->
                Result.retry()
            is UploadResult.Success -> {
                // Success only comes from the branch where destination is non-null. Output reports
                // duration in whole seconds, so 4500 ms gives 4, and a 1-based attempt number, so
                // run 0 gives 1.
                val outputData = inputs.withStreamDetails(
                    result.duration / 1000,
                    result.fileLength,
                    runAttemptCount + 1,
                    destination!!.id,
                    destination.uploadUrl
                )
                Result.success(outputData.inputData)
            }
        }
    }
}
