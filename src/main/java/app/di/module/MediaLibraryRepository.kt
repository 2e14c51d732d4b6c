/*
 * Reads images, and optionally videos, from the device's external MediaStore files collection and
 * turns the rows into LibraryMedia items, either as one flat list or grouped into LibraryFolder
 * entries. Each public query switches to the IO dispatcher and builds a selection from
 * includeVideos. It then runs a ContentResolver query and passes the cursor to a private extractor
 * inside use, so the cursor is closed once extraction ends. A null cursor gives an empty list.
 * Item URIs are built by appending each row id to the same collection URI the query used.
 */
package app.di.module

import android.app.Application
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.medialibrary.LibraryFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import social.tsu.android.ui.new_post.library.LibraryMedia

class MediaLibraryRepository(private val application: Application) {

    suspend fun queryMediaFiles(
        includeVideos: Boolean,
    ): List<LibraryMedia> = withContext(Dispatchers.IO) {

        val collection =
            MediaStore.Files.getContentUri("external")

        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DURATION
        )

        val selectionArgs = mutableListOf<String>()

        // Each "?" is bound in order from selectionArgs. With includeVideos true, the args are the
        // image type then the video type; with false, only the image type.
        val selection: String = if (includeVideos) {
            selectionArgs.add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
            selectionArgs.add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())

            "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR " +
                    "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"
        } else {
            selectionArgs.add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
            "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"
        }

        // Rows come back newest-modified first, and the extractor keeps that order.
        application.applicationContext.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs.toTypedArray(),
            "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
        )?.use { cursor ->
            extractMediaList(collection, cursor)
        } ?: emptyList()
    }


    suspend fun queryMediaFolders(
        includeVideos: Boolean
    ): List<LibraryFolder> = withContext(Dispatchers.IO) {

        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DURATION
        )

        // Unlike queryMediaFiles, the integer type constants are put straight into the selection
        // text, so no selection args are passed. Rows are sorted by DATE_ADDED, newest first.
        val selection: String = if (includeVideos) {
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                    " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        } else {
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        }

        val queryUri = MediaStore.Files.getContentUri("external")

        application.applicationContext.contentResolver.query(
            queryUri,
            projection,
            selection,
            null,
            MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        )?.use { cursor ->
            extractMediaFolderList(queryUri, cursor)
        } ?: emptyList()
    }

    /**
     * Builds one folder per distinct bucket display name and skips rows with a null bucket.
     * Because the map is a sorted map, folders come out ordered by name in String's natural,
     * case-sensitive order. Items inside a folder keep the cursor order, so each preview is the
     * first row seen for that bucket, which is the most recently added one.
     */
    private suspend fun extractMediaFolderList(
        collection: Uri,
        c: Cursor
    ): List<LibraryFolder> = withContext(Dispatchers.IO) {

        val bucketColumn = c.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
        val idColumn = c.getColumnIndex(MediaStore.Files.FileColumns._ID)
        val mimeTypeColumn = c.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
        val durationColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DURATION)

        // Media grouped by folder (bucket) name, ordered by that name
        val map: MutableMap<String, MutableList<LibraryMedia>> = sortedMapOf()

        // An empty cursor makes moveToFirst return false, so no folders are built.
        if (c.moveToFirst()) {
            do {
                val id = c.getLong(idColumn)
                val folderPath = c.getString(bucketColumn)
                if (folderPath != null) {
                    val mimeType = c.getString(mimeTypeColumn)
                    // A null duration, as images may have, becomes 0 in the LibraryMedia.
                    val duration = if(c.isNull(durationColumn)) null else c.getLong(durationColumn)
                    // A list is created the first time a bucket name is seen and filled at once,
                    // so every folder holds at least one item and its preview is never null.
                    if (!map.containsKey(folderPath)) {
                        map[folderPath] = mutableListOf()
                    }
                    map[folderPath]?.add(
                        element = LibraryMedia(
                            uri = ContentUris.withAppendedId(collection, id),
                            mimeType = mimeType,
                            duration = duration ?: 0
                        )
                    )
                }
            } while (c.moveToNext())
        }

        // count always equals the size of items.
        return@withContext map.map {
            LibraryFolder(
                folderName = it.key,
                preview = it.value.firstOrNull(),
                count = it.value.size,
                items = it.value
            )
        }
    }

    /**
     * Maps every cursor row to a LibraryMedia in cursor order, with no grouping. An empty cursor
     * yields an empty list.
     */
    private suspend fun extractMediaList(
        collection: Uri,
        c: Cursor
    ): List<LibraryMedia> = withContext(Dispatchers.IO) {
        val idColumn = c.getColumnIndex(MediaStore.Files.FileColumns._ID)
        val mimeTypeColumn = c.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
        val durationColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DURATION)
        val list = mutableListOf<LibraryMedia>()

        if (c.moveToFirst()) {
            do {
                val id = c.getLong(idColumn)
                val mimeType = c.getString(mimeTypeColumn)
                val duration = if(c.isNull(durationColumn)) null else c.getLong(durationColumn)
                // For example, a row with id 42 gets the collection URI with "/42" appended.
                val uri = ContentUris.withAppendedId(collection, id)
                list.add(LibraryMedia(uri, mimeType, duration ?: 0))
            } while (c.moveToNext())
        }

        list
    }
}
