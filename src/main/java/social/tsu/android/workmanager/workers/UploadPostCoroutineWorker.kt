/*
 * Declares a WorkManager CoroutineWorker that takes the app context and the WorkerParameters
 * WorkManager supplies; WorkManager calls its suspending doWork and reads the Result it returns.
 */
package social.tsu.android.workmanager.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class UploadPostCoroutineWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        TODO("Not yet implemented")
    }
}
