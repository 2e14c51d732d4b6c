/*
 * Prefixes root-relative paths with the image base url; any other string passes through unchanged.
 */
package app.solronix

import app.network.api.ServerUrls

fun String.toAbsoluteUrl(): String {
    return prefixBaseUrl(this)
}

private fun prefixBaseUrl(rel: String): String {
    return if (rel.startsWith("/")) ServerUrls.imagesBaseUrl + rel else rel
}
