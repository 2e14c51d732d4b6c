package app.contacts.model

import social.tsu.android.network.model.SuggestedPeopleData

/**
 * A user of the app found among the phone contacts, shown with the suggested-people row; a
 * friendship status of "requested" shows the request as sent.
 */
data class InAppContact(
    val userId: Int,
    val profilePicture: String,
    val name: String,
    val userName: String,
    val contactInfo: String,
    var friendshipStatus: String?,
    val verifiedStatus: Int
) : ContactListItem {

    val person: SuggestedPeopleData
        get() = SuggestedPeopleData(
            id = userId,
            userName = userName,
            fullName = name,
            profilePictureURL = profilePicture,
            isFriend = friendshipStatus == "requested",
            friendShipStatus = friendshipStatus,
            verifiedStatus = verifiedStatus
        )

    /** Marks the friend request as sent (true) or withdrawn, as AssociatedUser.setFriend does. */
    fun setFriend(value: Boolean?) {
        friendshipStatus = if (value == true) "requested" else null
    }

    override fun getType(): ContactType = ContactType.IN_APP_CONTACT_DETAILS
}
