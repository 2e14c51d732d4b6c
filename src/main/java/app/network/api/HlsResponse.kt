/*
 * Carries one non-null hls string as an immutable data class.
 */
package app.network.api

data class HlsResponse(
    val hls: String
)
