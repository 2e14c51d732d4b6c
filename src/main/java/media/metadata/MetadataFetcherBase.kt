package media.metadata

import android.content.Context
import android.media.MediaMetadataRetriever
import java.io.IOException

/**
 * Subclasses only point the retriever at their data. Loading and release are shared here.
 */
abstract class MetadataFetcherBase<in T : Any>(context: Context) : MetadataFetcher<T> {
    private val sourceLoader = i3.n_2(context)

    override suspend fun fetch(
        options: g3.b_2,
        data: T,
        size: q3.h_2,
        extras: i3.m_2,
    ): FetchResult {
        // Each fetch gets a new retriever. It is released in finally, even if configure or loading
        // throws.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.configure(data)
            val result = sourceLoader.a(options, retriever, size, extras)
            val drawable = result.a()
            val isSampled = result.b()
            return DrawResult(drawable, isSampled, i3.b_2.DISK)
        } finally {
            retriever.release()
        }
    }

    @Throws(IOException::class)
    protected abstract fun MediaMetadataRetriever.configure(
        data: T,
    )

    companion object {
        // Matched only as name suffixes, so the extension alone decides support.
        @JvmField
        val VIDEO_EXTENSIONS = arrayOf(".3gp", ".mkv", ".mp4", ".ts", ".webm")

        @JvmField
        val NETWORK_SCHEMES = arrayOf("http", "https")
    }
}
