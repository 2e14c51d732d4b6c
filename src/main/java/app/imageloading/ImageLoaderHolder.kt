package app.imageloading

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory

/**
 * Holds the image loader. The image loader is resolved lazily.
 */
object ImageLoaderHolder {

    private var imageLoader: ImageLoader? = null

    private var factory: ImageLoaderFactory? = null

    @JvmStatic
    fun get(context: Context): ImageLoader {
        // The fast path skips the lock once a loader is cached.
        return imageLoader ?: resolve(context)
    }

    /** Tries the pending factory, then the application as a factory, then falls back to a default loader. */
    @Synchronized
    private fun resolve(context: Context): ImageLoader {
        // Another thread may have resolved the loader while this one waited for the lock.
        imageLoader?.let { return it }

        val imageLoader = factory?.newImageLoader()
            ?: (context.applicationContext as? ImageLoaderFactory)?.newImageLoader()
            ?: ImageLoader(context)
        // The factory is dropped after use, so it is consulted at most once.
        factory = null
        this.imageLoader = imageLoader
        return imageLoader
    }
}
