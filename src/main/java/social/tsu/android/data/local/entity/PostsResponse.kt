/*
 * Derives a post's thumbnail URL: the picture if it has one, otherwise the stream thumbnail,
 * otherwise null.
 */
package social.tsu.android.data.local.entity

import app.json.UrlUtils

internal fun Post.findThumbnail(): String? = when {
    has_picture -> UrlUtils.normalizeUrl(picture_url)
    has_stream -> stream?.thumbnail?.let { UrlUtils.toStreamUrl(it) }
    else -> null
}
