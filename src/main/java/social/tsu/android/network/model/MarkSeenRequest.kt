package social.tsu.android.network.model

/**
 * Marks the user's notifications up to the given time (seconds since the epoch) as seen.
 */
data class MarkSeenRequest(
    val timestamp: Long
)
