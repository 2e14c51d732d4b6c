/*
 * Loads the chosen media into the draft. A URI with no scheme is read as a file path, and other
 * URIs are first copied to a cache file. GIFs go to postGif, and other images are decoded and
 * passed with their EXIF data to processBitmap. The fragment's MIME type must be set before this
 * runs.
 */
package social.tsu.android.ui.new_post

import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.logging.AppLog
import java.io.File
import social.tsu.android.ui.CacheFiles

/** Loads the selected media file from local storage or content URI source. */
internal class PhotoFileLoader(private val uri: Uri, private val fragment: PostDraftFragment) {
    suspend fun load() {
        // A bare path such as /sdcard/a.jpg has no scheme, so the file is used where it is and is
        // never deleted.
        if (uri.scheme == null) {
            val sourceFile = File(uri.toString())
            val bitmap = fragment.decodeBitmap(sourceFile)
            val exifInterface = ExifInterface(sourceFile)
            fragment.processBitmap(bitmap, exifInterface, false)
            return
        }

        // Without an activity, for example after the fragment is detached, nothing is loaded.
        val activity = fragment.activity ?: return
        val loadedFile = try {
            CacheFiles.fileFromUri(activity, uri)
        } catch (ex: SecurityException) {
            fragment.logger.i("SecurityException for $uri")
            AppLog.log("PostDataFragment", "SecurityException for $uri")
            return
        } ?: run {
            AppLog.log("PostDataFragment", "Can't load file")
            return
        }

        try {
            if (fragment.getMimeType() == "image/gif") {
                val gifDrawable = fragment.loadGif(loadedFile)
                fragment.postGif(gifDrawable)
            } else {
                val bitmap = fragment.decodeBitmap(loadedFile)
                val exifInterface = ExifInterface(loadedFile)
                fragment.processBitmap(bitmap, exifInterface, false)
            }
            // The cached copy is deleted once processing ends.
            loadedFile.delete()
        } catch (exception: Exception) {
            exception.printStackTrace()
            AppLog.log("PostDataFragment", "Can't process file: ${exception.message}")
            loadedFile.delete()
        }
    }
}
