/*
 * Turns server-relative paths into absolute URLs for streams, images and groups. It also wraps
 * post text in tappable user-tag and hashtag spans.
 */
package app.json

import android.content.Context
import android.text.SpannableString
import app.network.api.ServerUrls
import social.tsu.android.R
import social.tsu.android.helper.SpannableHelper

object UrlUtils {
    fun toStreamUrl(streamUrl: String): String =
        when {
            // For example, "/v/a.m3u8" becomes videoCdnBaseUrl followed by "/v/a.m3u8". A path
            // starting with "cdn" is treated as a bare host and gets https.
            streamUrl.startsWith("/") -> ServerUrls.videoCdnBaseUrl + streamUrl
            streamUrl.startsWith("cdn") -> "https://$streamUrl"
            else -> streamUrl
        }

    fun normalizeUrl(url: String?): String? =
        if (url == null) {
            null
        } else {
            when {
                url.startsWith("/") -> ServerUrls.imagesBaseUrl + url
                url.startsWith("http:") -> url.replace("http:", "https:")
                else -> url
            }
        }

    /** An image path as the server sends it, made a full https URL (see normalizeUrl). */
    fun resolve(url: String?): String? = normalizeUrl(url)

    fun toGroupUrl(url: String?): String? =
        if (url == null) {
            null
        } else {
            // For example, "/5" becomes imagesBaseUrl followed by "/groups/5".
            normalizeUrl("/groups$url")
        }

    fun linkifyText(
        context: Context,
        text: CharSequence?,
        originalText: String?,
        didTapTagUser: (String) -> Unit,
        didTapHashtag: (String) -> Unit,
    ): SpannableString? =
        if (originalText != null && text != null) {
            SpannableHelper.applySpans(
                context,
                SpannableString(originalText),
                { userTag ->
                    if (!text.contains(context.getString(R.string.see_more), true)) {
                        didTapTagUser(userTag)
                    }
                },
                { hashtag ->
                    if (!text.contains(context.getString(R.string.see_more), true)) {
                        didTapHashtag(hashtag)
                    }
                },
            )
        } else {
            null
        }
}
