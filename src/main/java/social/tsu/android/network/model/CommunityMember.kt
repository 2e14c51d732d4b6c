package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * A member of a community as the members list sends it. role is the server's role string (see
 * Role); roleLevel (the server's "status", also read as status) 1 marks a promotion waiting for an
 * answer.
 */
data class CommunityMember(
    val id: Int,
    val username: String? = null,
    val fullname: String? = null,
    @Json(name = "profile_picture_url") val profilePictureUrl: String? = null,
    @Json(name = "verified_status") val verifiedStatus: Int? = null,
    val role: String? = null,
    @Json(name = "status") val roleLevel: Int = 0,
    @Json(name = "membership_id") val membershipId: Int? = null
) {
    val status: Int
        get() = roleLevel

    val isOwner: Boolean
        get() = role == Role.OWNER.string

    val isAdmin: Boolean
        get() = role == Role.ADMIN.string
}
