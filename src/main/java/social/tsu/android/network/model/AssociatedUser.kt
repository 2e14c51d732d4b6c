/*
 * Models a user linked to the current one, decoded by Moshi, whose friendship state lives in
 * friendshipStatus and can be converted into SuggestedPeopleData.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class AssociatedUser(
    @Json(name = "id") var id: Int = 0,
    @Json(name = "user_id") var userId: Int = 0,
    @Json(name = "username") var userName: String? = "",
    @Json(name = "fullname") var fullName: String? = "",
    @Json(name = "profile_picture_url") var profilePicture: String = "",
    @Json(name = "verified_status") var verifiedStatus: Int = 0,
    @Json(name = "friendship_status") var friendshipStatus: String? = "requested"
) {
    private var isFriend: Boolean? = false

    // Friendship is derived from the presence of a friendship status
    fun isFriend(): Boolean? = friendshipStatus != null

    fun setFriend(value: Boolean?) {
        this.isFriend = value
        // Passing true stores "requested"; false or null clears the status, so isFriend() then
        // returns false.
        friendshipStatus = when (value == true) {
            true -> "requested"
            else -> null
        }
    }

    /**
     * Uses userId, not the record's id, as the suggestion id, and always passes isFriend = false
     * whatever the friendship status.
     */
    fun toSuggestedPeopleData() = SuggestedPeopleData(
        id = userId,
        userName = userName,
        fullName = fullName,
        profilePictureURL = profilePicture,
        friendShipStatus = friendshipStatus,
        isFriend = false,
        verifiedStatus = verifiedStatus
    )
}
