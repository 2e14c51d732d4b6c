package services

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import coil.request.ImageRequest
import social.tsu.android.TsuApplication

/**
 * Loads a picture by its address for a screen that places it itself: the drawable, darkened when
 * asked to dim it, or null when the address is empty or the picture cannot be had.
 */
class ImageLoader(private val application: TsuApplication) {

    private val loader by lazy { coil.ImageLoader(application) }

    fun load(url: String, dim: Boolean, onLoaded: (Drawable?) -> Unit) {
        if (url.isBlank()) {
            onLoaded(null)
            return
        }
        val request = ImageRequest.Builder(application)
            .data(url)
            .target(
                onStart = {},
                onError = { onLoaded(null) },
                onSuccess = { drawable ->
                    if (dim) drawable.mutate().colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setScale(DIM, DIM, DIM, 1f) })
                    onLoaded(drawable)
                }
            )
            .build()
        loader.enqueue(request)
    }

    private companion object {
        const val DIM = 0.6f
    }
}
