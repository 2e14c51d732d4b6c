package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * A post waiting for a moderator's approval in a community that requires moderation. createdAt is
 * in seconds since the epoch.
 */
data class PendingPost(
    val id: Int,
    val content: String? = null,
    @Json(name = "picture_url") val pictureUrl: String = "",
    @Json(name = "created_at") val createdAt: Long = 0,
    val user: PendingPostUser? = null
)

/**
 * The author of a pending post as the pending-posts list sends it.
 */
data class PendingPostUser(
    val id: Int,
    val username: String? = null,
    val fullname: String? = null,
    @Json(name = "profile_picture_url") val profilePictureUrl: String? = null
)
