/*
 * Schedules a video upload as two chained WorkManager jobs: the video upload worker runs first,
 * then the post worker, and both wait for a network connection. startVideoUpload makes sure the
 * worker gets a file URI, copying other schemes into a temp file through the FileCacheManager. It
 * then wraps that URI with the post properties and calls enqueueWork.
 */
package app.upload

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.chat.FileCacheManager
import app.logging.Logger
import social.tsu.android.helper.UploadType
import social.tsu.android.workmanager.workers.UploadPostWorker
import social.tsu.android.workmanager.workers.UploadVideoWorker
import upload.UploadDataWrapper
import java.util.concurrent.TimeUnit

class UploadWorkManager(val fileCacheManager: FileCacheManager) {

    private fun enqueueWork(
        context: Context,
        inputData: UploadDataWrapper
    ) {
        Logger.d("Enqueuing work for inputData=$inputData")
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Linear backoff gives retry delays of 10 s, 20 s, 30 s and so on; finished results are
        // kept for as little as 100 ms.
        val uploadVideoOneTimeWorkRequest = OneTimeWorkRequestBuilder<UploadVideoWorker>()
            .setConstraints(constraints)
            .setInitialDelay(3, TimeUnit.SECONDS)
            .keepResultsForAtLeast(100, TimeUnit.MILLISECONDS)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .setInputData(inputData.toData())
            .build()
        // This request has no input of its own; in a chain, WorkManager feeds it the output of the
        // video worker.
        val postOneTimeWorkRequest = OneTimeWorkRequestBuilder<UploadPostWorker>()
            .setConstraints(constraints)
            .setInitialDelay(3, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .build()
        // The post worker runs only after the video worker succeeds; if that fails or is
        // cancelled, so is the post.
        WorkManager.getInstance(context)
            .beginWith(uploadVideoOneTimeWorkRequest)
            .then(postOneTimeWorkRequest)
            .enqueue()
    }

    /**
     * Copies a non-file URI to an internal file first, then enqueues the video upload
     * followed by the post creation.
     */
    suspend fun startVideoUpload(
        context: Context,
        contentUri: Uri,
        postCreationProperties: PostCreationProperties
    ) {
        // Copy file locally
        val uploadDataWrapper = if (contentUri.scheme == "file") {
            UploadDataWrapper.fromPostProperties(
                videoContentUri = contentUri,
                postProperties = postCreationProperties
            )
        } else {
            // Non-file URIs are copied so the upload reads a local file instead of the caller's
            // URI.
            val copiedFile = fileCacheManager.copyToTempFile(
                contentUri,
                UploadType.VIDEO_UPLOAD
            )
            UploadDataWrapper.fromPostProperties(
                videoContentUri = copiedFile.toUri(),
                postProperties = postCreationProperties
            )
        }
        Logger.d("Enqueuing video upload w/ props: $postCreationProperties")
        enqueueWork(context, uploadDataWrapper)
    }

    companion object
}
