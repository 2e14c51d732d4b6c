/*
 * Shared Coil fetch path for video sources. Each fetch opens a MediaMetadataRetriever, lets the
 * subclass point it at the data, decodes a frame through Coil's video frame decoder delegate and
 * returns it as a drawable. Subclasses add handles and key, and the companion holds the extension
 * and scheme lists they test.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package media.metadata

import android.content.Context
import android.media.MediaMetadataRetriever
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import java.io.IOException

abstract class MetadataFetcherBase<T : Any>(context: Context) : Fetcher<T> {
    private val sourceLoader = coil.decode.VideoFrameDecoderDelegate(context)

    override suspend fun fetch(
        options: coil.bitmap.BitmapPool,
        data: T,
        size: coil.size.Size,
        extras: coil.decode.Options,
    ): FetchResult {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.configure(data)
            val result = sourceLoader.decode(options, retriever, size, extras)
            val drawable = result.drawable
            val isSampled = result.isSampled
            return DrawableResult(drawable, isSampled, coil.decode.DataSource.DISK)
        } finally {
            // This runs even when configure or decode throws, so every retriever is released.
            retriever.release()
        }
    }

    @Throws(IOException::class)
    protected abstract fun MediaMetadataRetriever.configure(
        data: T,
    )

    companion object {
        @JvmField
        val VIDEO_EXTENSIONS = arrayOf(".3gp", ".mkv", ".mp4", ".ts", ".webm")

        @JvmField
        val NETWORK_SCHEMES = arrayOf("http", "https")
    }
}
