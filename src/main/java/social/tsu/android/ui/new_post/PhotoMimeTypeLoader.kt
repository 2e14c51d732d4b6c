package social.tsu.android.ui.new_post

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores the selected media's MIME type and then loads the file. */
internal class PhotoMimeTypeLoader(private val fragment: PostDraftFragment, private val uri: Uri) {
    suspend fun load() {
        // A detached fragment or an unknown type stores an empty string. The media is then decoded
        // as a bitmap.
        val resolvedType = fragment.context?.contentResolver?.getType(uri).orEmpty()
        fragment.setMimeType(resolvedType)
        // The MIME type is stored before loading, because PhotoFileLoader reads it.
        withContext(Dispatchers.IO) {
            PhotoFileLoader(uri, fragment).load()
        }
    }
}
