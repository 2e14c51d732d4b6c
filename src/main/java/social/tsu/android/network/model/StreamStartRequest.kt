/*
 * Carries a user id and stream id under snake_case property names.
 */
package social.tsu.android.network.model

data class StreamStartRequest(
    val user_id: Int,
    val stream_id: String
)
