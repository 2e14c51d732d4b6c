/*
 * Attachment helpers that format a timestamp from the first available name and pick a preview URL,
 * preferring the thumbnail.
 */
package app.chatutils

import io.getstream.chat.android.client.models.Attachment
import app.chat.DateFormatter

fun Attachment.formatTitleTimestamp(): String {
    // Falls back from title to name to the upload's name, and may still end up null.
    val date = title ?: name ?: upload?.name

    return DateFormatter.format(date, "HHmmssSSS")
}

fun Attachment.getPreviewUrl() = thumbUrl ?: imageUrl
