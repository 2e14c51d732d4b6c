/*
 * Copies the data behind a content URI into a new file under the app cache's temp_files directory,
 * and deletes such files later. copyToTempFile first asks the content resolver for the size. It
 * refuses anything larger than a quarter of the data partition's total capacity, then streams the
 * bytes on the IO dispatcher. cleanUpTempFile deletes only regular files whose path lies under
 * that same directory, so any file passed in from elsewhere is kept.
 */
package app.chat

import android.app.Application
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.provider.OpenableColumns
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import social.tsu.android.helper.CacheRequest
import social.tsu.android.utils.Logger
import social.tsu.android.utils.extensions.deleteFileSafely
import social.tsu.android.utils.extensions.ensureDirectoryExists
import java.io.File
import kotlin.system.measureTimeMillis

class FileCacheManagerImpl(
    val application: Application
) : FileCacheManager {

    companion object {

        /**
         * Maximum share of the total disk space that a copied file
         * may take before throwing [InsufficientMemoryException].
         */
        private const val DISK_USAGE_LIMIT_PERCENT = 0.25
    }

    /**
     * This is the total size of the data partition (block size times block count), not its free
     * space, and it is read fresh on each access.
     */
    private val totalStorage: Long
        get() = StatFs(Environment.getDataDirectory().path).let {
            it.blockSizeLong * it.blockCountLong
        }

    private fun getTempDir(request: CacheRequest?): File =
        File(application.cacheDir, "temp_files").ensureDirectoryExists()

    /**
     * Returns null when there is no cursor, no SIZE column, or no first row. The use block closes
     * the cursor in every case.
     */
    private fun getContentSize(uri: Uri): Long? =
        application.contentResolver.query(uri, null, null, null, null)?.use {
            it.getColumnIndex(OpenableColumns.SIZE).takeIf { sizeIndex ->
                sizeIndex >= 0 && it.moveToFirst()
            }?.let { sizeIndex ->
                it.getLong(sizeIndex)
            }
        }

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun copyToTempFile(contentUri: Uri, request: CacheRequest): File =
        getContentSize(contentUri)?.also {
            val availableDiskSize = totalStorage
            Logger.d("Copy to cache file: size=${it / 1e6} MB" +
                    ", available=${availableDiskSize / 1e6} MB" +
                    ", contentUri=$contentUri")
            // For example, 64,000,000,000 bytes total gives a limit of 16,000,000,000. A 20 GB
            // file throws here and a 2 GB file continues.
            if (it > availableDiskSize * DISK_USAGE_LIMIT_PERCENT) {
                throw InsufficientMemoryException(
                    availableDiskSize,
                    it,
                    DISK_USAGE_LIMIT_PERCENT
                )
            }
        }.run {
            withContext(Dispatchers.IO) {
                File.createTempFile(
                    "video",
                    null,
                    getTempDir(request)
                ).also { output ->
                    try {
                        val elapsedTime = measureTimeMillis {
                            // When the resolver returns no stream, nothing is copied and the
                            // returned temp file is empty.
                            application.contentResolver.openInputStream(contentUri)?.use { input ->
                                output.outputStream().use { input.copyTo(it) }
                            }
                        }
                        Logger.d("File copied, elapsed time=$elapsedTime ms")
                    } catch (e: Throwable) {
                        // Removes the partly written file on any failure, including cancellation,
                        // and then rethrows the original error.
                        output.deleteFileSafely()
                        throw e
                    }
                }
            }
        }

    override suspend fun cleanUpTempFile(file: File) {
        if (!file.isFile) {
            return
        }
        val path = file.path
        val tempDir = getTempDir(null)
        // A plain string prefix test on the path decides whether the file counts as one of ours.
        if (path.startsWith(tempDir.path)) {
            Logger.d("Recognized temp file: ${file.path}")
            file.deleteFileSafely()
        }
    }
}
