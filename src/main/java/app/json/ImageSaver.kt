/*
 * Saves a bitmap as a PNG in the shared MediaStore image collection. It first inserts a row with
 * title and dates, then writes the bytes to the returned URI, and removes the row if nothing can
 * be written.
 */
package app.json

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

object ImageSaver {

    private fun buildImageValues(
        title: String?,
        description: String?
    ): ContentValues = ContentValues().apply {
        put(MediaStore.Images.Media.TITLE, title)
        put(MediaStore.Images.Media.DISPLAY_NAME, title)
        put(MediaStore.Images.Media.DESCRIPTION, description)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // DATE_ADDED is stored in seconds, DATE_TAKEN in milliseconds.
        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
    }

    fun saveImage(cr: ContentResolver, b: Bitmap?, title: String?, description: String? = null): Uri? {
        // A thrown exception and a null insert result both end in returning null.
        val url = try {
            cr.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                buildImageValues(title,description)
            )
            
        }
        catch (e: Exception){ null } ?: return null
        // Deleting the fresh row keeps a null bitmap or a failed write from leaving an empty entry
        // behind.
        try {
            if (b != null) writePng(cr, b, url)
            else {
                cr.delete(url, null, null)
                return null
            }
        } catch (e: Exception) {
            cr.delete(url, null, null)
            return null
        }
        return url
    }

    private fun writePng(
        resolver: ContentResolver,
        bitmap: Bitmap,
        uri: Uri
    ) {
        resolver.openOutputStream(uri).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, it)
        }
    }
}
