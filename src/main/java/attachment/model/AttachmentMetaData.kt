/*
 * Describes one attachment with mutable fields. The secondary constructor builds it from a local
 * File, deriving the Uri, MIME type, category and byte size.
 */
package attachment.model

import android.content.Context
import android.net.Uri
import fileuri.FileUriHelper
import mime.MimeUtils
import java.io.File

data class AttachmentMetaData(
    var uri: Uri? = null,
    var type: String? = null,
    var mimeType: String? = null,
    var title: String? = null,
    var file: File? = null
) {
    var size: Long = 0
    var isSelected: Boolean = false
    var retries: Int = 0
    var timestamp: Long = 0

   constructor(context: Context, file: File) : this(
            uri = FileUriHelper.getUri(
                context,
                file
            ), file = file
        ) {
            mimeType = MimeUtils.getMimeType(file)
            // The category follows the MIME prefix: "image/png" gives "image" and "video/mp4"
            // gives "video". Anything else, including a null MIME type, gives "file".
            type = when {
                mimeType?.startsWith("image") == true -> "image"
                mimeType?.startsWith("video") == true -> "video"
                else -> "file"
            }
            size = file.length()
        }
}
