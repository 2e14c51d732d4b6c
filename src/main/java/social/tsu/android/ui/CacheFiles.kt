package social.tsu.android.ui

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Files of the camera, the croppers and the post editor: new files named by the current time, and
 * copies of picked content into the cache directory.
 */
object CacheFiles {

    private fun timestamp(format: String): String =
        SimpleDateFormat(format, Locale.US).format(Date())

    /** A file in [directory] named by the current time in [format], with [extension]. */
    fun createFile(directory: File, format: String, extension: String): File =
        File(directory, timestamp(format) + extension)

    /** As [createFile], with [suffix] between the time and the extension. */
    fun createTimestampedFile(directory: File, format: String, extension: String, suffix: String): File =
        File(directory, timestamp(format) + suffix + extension)

    /**
     * Copies the content behind [uri] into a file of the cache directory and returns it, or null
     * when the content can't be opened.
     */
    fun fileFromUri(context: Context, uri: Uri): File? {
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: "content"
        val input = try {
            resolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } ?: return null
        val file = File(context.cacheDir, System.currentTimeMillis().toString() + "_" + File(name).name)
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
