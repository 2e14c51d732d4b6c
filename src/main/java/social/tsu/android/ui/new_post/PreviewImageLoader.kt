/*
 * Sends the fragment's bitmap to the preview ImageView through Coil's shared image loader and
 * returns the Disposable for the queued request.
 */
package social.tsu.android.ui.new_post

import android.widget.ImageView
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import app.feed.nav.ViewIds

/** Loads prepared bitmap into the draft preview image view. */
internal class PreviewImageLoader(private val fragment: PostDraftFragment) {
    fun load(): Disposable? {
        // When the fragment has no view, for example before onCreateView or after onDestroyView,
        // this returns null and makes no request.
        val root = fragment.view ?: return null
        val preview = root.findViewById<ImageView>(ViewIds.imgPreview)
        val loader = Coil.imageLoader(preview.context)
        val request = ImageRequest.Builder(preview.context)
            .data(fragment.bitmap)
            .target(preview)
            .build()
        return loader.enqueue(request)
    }
}
