/*
 * Carries only the user id, with no stream id as in StreamStartRequest.
 */
package social.tsu.android.network.model

data class StreamStopRequest(
    val user_id: Int
)
