package util

import android.net.Uri
import java.io.File

/**
 * Uri helpers of the services: the display case's cover is sent from a file of the app's own
 * (the form copies a picked image into its cache first).
 */
object UriUtils {

    /** The file a file Uri names; other Uris have no file to send. */
    fun toFile(uri: Uri): File {
        require(uri.scheme == null || uri.scheme == "file") { "Not a file Uri: $uri" }
        return File(requireNotNull(uri.path) { "No path in $uri" })
    }
}
