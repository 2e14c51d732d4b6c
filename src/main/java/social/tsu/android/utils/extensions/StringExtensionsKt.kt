package social.tsu.android.utils.extensions

import app.network.api.ServerUrls
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

/**
 * Paths starting with "/" get the images base URL. Anything starting with "https" or "http://" is
 * left unchanged; anything else gets "https://".
 */
fun String.toAbsoluteUrl(): String = if (this.startsWith("/")) ServerUrls.imagesBaseUrl + this else {
    if (!this.startsWith("https") && !this.startsWith("http://")) "https://$this" else this
}

/**
 * Input must be UTC with milliseconds and a literal Z; 13:05:00.000Z at a +02:00 offset gives
 * "15:05". It uses the offset in effect now.
 */
fun String.formatTimeOnly() = LocalDateTime.parse(
    /* text = */ this,
    /* formatter = */
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
)
    .atZone(ZoneOffset.UTC)
    .withZoneSameInstant(OffsetDateTime.now().offset)
    .toLocalDateTime()
    .format(DateTimeFormatter.ofPattern("HH:mm"))

/**
 * For example, "abcd".findRange("bc") gives 1..3. Returns null when not found.
 */
fun String.findRange(subString: String): IntRange? {
    val start = indexOf(subString)
    if (start >= 0) {
        return IntRange(start, start + subString.length)
    }
    return null
}
