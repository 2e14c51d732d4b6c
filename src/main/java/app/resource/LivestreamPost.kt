/*
 * Identifies a livestream post by stream name and the user's username; other user fields don't
 * affect equality.
 */
package app.resource

import social.tsu.android.data.local.entity.TsuCustomParameters

data class LivestreamPost(
    val streamName: String,
    val user: TsuCustomParameters
) {
    // Two posts are equal when stream name and the user's username match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass)
            return false
        other as LivestreamPost
        if (streamName != other.streamName)
            return false
        if (user.username != other.user.username)
            return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both keys with multiplier 31; a null username hashes as 0, matching equals,
        // where two null usernames compare equal.
        return streamName.hashCode() * 31 + (user.username?.hashCode() ?: 0)
    }
}
