package userlist

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.chat.UserSession
import social.tsu.android.ui.user_profile.friends.FriendsListType
import social.tsu.android.ui.user_profile.friends.UserAllFriendsFragment
import social.tsu.android.ui.user_profile.friends.pending.UserPendingFriendsFragment
import social.tsu.android.ui.user_profile.friends.requests.UserRequestsFriendsFragment

/**
 * Pages of the friends screen: the list of [listType] for [userId]; the signed-in user's own friend
 * list adds the requests received and the requests pending.
 */
class UserFriendsPagerAdapter(
    fragment: Fragment,
    private val userId: Int,
    private val listType: Int
) : FragmentStateAdapter(fragment) {

    private val withRequests =
        userId == UserSession.currentUserId() && listType == FriendsListType.FRIEND_LIST.ordinal

    override fun getItemCount(): Int = if (withRequests) 3 else 1

    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> UserRequestsFriendsFragment()
        2 -> UserPendingFriendsFragment()
        else -> UserAllFriendsFragment().apply {
            arguments = bundleOf("userId" to userId, "listType" to listType)
        }
    }
}
