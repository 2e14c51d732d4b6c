/*
 * Coil fetcher for local video files, selected by file extension, that points the base class's
 * retriever at the file path.
 */
package media.metadata

import android.content.Context
import android.media.MediaMetadataRetriever
import java.io.File

class FileMetadataFetcher(context: Context) : MetadataFetcherBase<File>(context) {

    override fun handles(data: File): Boolean {
        val name = data.name
        return VIDEO_EXTENSIONS.any { name.endsWith(it, ignoreCase = true) }
    }

    override fun key(data: File): String {
        // The modification time makes the cache key change whenever the file is rewritten.
        return data.path + ':' + data.lastModified()
    }

    override fun MediaMetadataRetriever.configure(data: File) {
        setDataSource(data.path)
    }
}
