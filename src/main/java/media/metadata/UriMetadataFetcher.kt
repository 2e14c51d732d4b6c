/*
 * Coil fetcher for video URIs that are not http or https. It reads app assets through a file
 * descriptor and passes all other URIs to the platform retriever.
 */
package media.metadata

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.IOException

class UriMetadataFetcher(private val context: Context) : MetadataFetcherBase<Uri>(context) {

    override fun handles(data: Uri): Boolean {
        // Ensure it's a video file and not a network resource.
        val lastPathSegment = data.lastPathSegment
        return lastPathSegment != null &&
            data.scheme !in NETWORK_SCHEMES &&
            VIDEO_EXTENSIONS.any { lastPathSegment.endsWith(it, ignoreCase = true) }
    }

    override fun key(data: Uri): String {
        return data.toString()
    }

    @Throws(IOException::class)
    override fun MediaMetadataRetriever.configure(data: Uri) {
        if (data.scheme == "file" && data.pathSegments.firstOrNull() == "android_asset") {
            val path = data.pathSegments.drop(1).joinToString("/")
            context.assets.openFd(path).use { fd ->
                setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            }
        } else {
            setDataSource(context, data)
        }
    }
}
