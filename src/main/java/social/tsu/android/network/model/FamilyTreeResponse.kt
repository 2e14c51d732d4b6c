/*
 * Describes a user's family tree: the user, their children, an optional inviter, and counts of
 * children, friends, followers and network, read from snake_case keys.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

import social.tsu.android.data.local.models.UserShortInfo

data class FamilyTreeResponse(
    val children: List<UserShortInfo>,
    @Json(name = "invited_by") val invitedBy: UserShortInfo?,
    val user: UserShortInfo,
    @Json(name = "children_count") val childrenCount: Int,
    @Json(name = "friend_count") val friendCount: Int,
    @Json(name = "follower_count") val followerCount: Int,
    @Json(name = "network_count") val networkCount: Int
)
