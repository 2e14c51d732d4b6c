package userlist

import social.tsu.android.data.local.models.UserShortInfo

/**
 * Taps on a row of a user list: the row itself, its follow button and its friend request button.
 */
interface UserListener {

    fun onUserClick(userProfile: UserShortInfo)

    fun onFollowClick(userProfile: UserShortInfo)

    fun onFriendRequestClick(userProfile: UserShortInfo)
}
