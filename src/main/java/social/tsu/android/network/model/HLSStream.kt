/*
 * Model holding a single non-null string for an HLS stream.
 */
package social.tsu.android.network.model

data class HLSStream(
    val hls: String
)
