package userlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.UserSession
import app.userlist.BaseUserProfileListAdapter
import app.userlist.UserShortClickListener
import app.userlist.UserShortViewHolder
import com.google.android.material.button.MaterialButton
import social.tsu.android.R
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.UserFriendshipStatus
import social.tsu.android.ui.user_profile.friends.FriendsListType
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

/**
 * Rows of a friend, follower or following list. The row's button follows or unfollows in the
 * follower and following lists, and sends a friend request in the friend list; the signed-in user's
 * own row has none.
 */
class UserAllFriendsAdapter(
    private val listener: UserListener
) : BaseUserProfileListAdapter<UserAllFriendsAdapter.FriendViewHolder>() {

    private var listType = FriendsListType.FRIEND_LIST
    private var currentUser = false

    fun setListType(listType: FriendsListType) {
        this.listType = listType
    }

    /** Whether the list is the signed-in user's own. */
    fun setCurrentUser(currentUser: Boolean) {
        this.currentUser = currentUser
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false)
        return FriendViewHolder(view)
    }

    inner class FriendViewHolder(itemView: View) : UserShortViewHolder(itemView, object : UserShortClickListener {
        override fun onUserShortClicked(user: UserShortInfo) = listener.onUserClick(user)
    }) {

        private val actionButton: MaterialButton = itemView.findViewById(R.id.user_item_action_btn)

        override fun bind(user: UserShortInfo) {
            super.bind(user)
            if (user.id == UserSession.currentUserId()) {
                // The signed-in user in another's list: nothing to follow or ask.
                actionButton.hide()
            } else if (listType == FriendsListType.FRIEND_LIST) {
                // Friends of the signed-in user need no request; others show theirs once asked.
                if (currentUser || user.isFriend) {
                    actionButton.hide()
                } else {
                    actionButton.show()
                    val pending = user.userFriendshipStatus == UserFriendshipStatus.PENDING
                    actionButton.setText(if (pending) R.string.pending else R.string.add_friend)
                    actionButton.isEnabled = !pending
                    actionButton.setOnClickListener { listener.onFriendRequestClick(user) }
                }
            } else {
                actionButton.show()
                actionButton.isEnabled = true
                actionButton.setText(if (user.isFollowing) R.string.btn_unfollow_txt else R.string.btn_follow_txt)
                actionButton.setOnClickListener { listener.onFollowClick(user) }
            }
        }
    }
}
