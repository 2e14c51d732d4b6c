package services

import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ImageRequest
import app.json.UrlUtils
import social.tsu.android.R
import social.tsu.android.TsuApplication

/**
 * Loads a picture (a user's avatar) for a feed row and hands it to the caller; with
 * [withoutPlaceholder] false the caller gets the avatar placeholder first.
 */
class ImageLoaderHolderWrapper(private val application: TsuApplication) {

    fun load(url: String?, withoutPlaceholder: Boolean, onLoaded: ((Drawable) -> Unit)?) {
        if (!withoutPlaceholder) {
            application.getDrawable(R.drawable.avatar_placeholder)?.let { onLoaded?.invoke(it) }
        }
        val data = UrlUtils.normalizeUrl(url) ?: return
        application.imageLoader.enqueue(
            ImageRequest.Builder(application).data(data).target(onSuccess = { onLoaded?.invoke(it) }).build()
        )
    }
}
