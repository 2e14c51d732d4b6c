/*
 * Search-result user as Moshi reads it, with @Json mapping snake_case keys onto the camelCase
 * properties; its converters copy the identity fields into the other user models the app works
 * with.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json
import social.tsu.android.data.local.models.UserBaseInfo

data class SearchUser(

    @Json(name = "full_name")
    val fullName :String,
    val id : Int,
    val username :String,

    @Json(name = "profile_picture_url")
    val profilePictureUrl : String,

    @Json(name = "verified_status")
    val verifiedStatus: Int,
    val url: String,
    @Json(name = "is_followed_by_current_user")
    val isFollowedByCurrentUser: Boolean,
    @Json(name = "is_friends_with_current_user")
    val isFriendWithCurrentUser: Boolean
) {
    /**
     * Copies id, names, picture and verified status only; url and both relationship flags are
     * dropped.
     */
    fun toFamilyMember(): FamilyMember {
        return FamilyMember(
            id = id, username = username, fullName = fullName,
            profilePictureUrl = profilePictureUrl, verifiedStatus = verifiedStatus)

    }

    /**
     * The only converter that keeps the relationship flags: isFriendWithCurrentUser becomes
     * isFriend, and isFollowedByCurrentUser becomes isFollowing.
     */
    fun toSuggestedPeopleData(): SuggestedPeopleData {
        return SuggestedPeopleData(id = id, userName = username,
            fullName = fullName, profilePictureURL = profilePictureUrl,
            isFriend = isFriendWithCurrentUser,
            isFollowing = isFollowedByCurrentUser,
            verifiedStatus = verifiedStatus)
    }

    fun toTopFriend(): TopFriend {
        return TopFriend(id = id, username = username, fullName = fullName,
            profilePictureUrl = profilePictureUrl, verifiedStatus = verifiedStatus)
    }

    /**
     * Same five-field copy as toFamilyMember and toTopFriend, here into the local UserBaseInfo
     * model.
     */
    fun toUserBaseInfo(): UserBaseInfo {
        return UserBaseInfo(id = id, username = username,
            fullName = fullName, profilePictureUrl = profilePictureUrl,
            verifiedStatus = verifiedStatus)
    }
}
