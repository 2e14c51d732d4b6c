package share.navigation.args

import app.userlist.UserBaseClickListener
import social.tsu.android.data.local.models.UserBaseInfo

/**
 * onUserProfile has an empty default, so implementers override only what they use.
 */
interface UserActionListener : UserBaseClickListener {
    /**
     * Called when the support button of a user item is clicked
     */
    fun onUserProfile(userProfile: UserBaseInfo) {}
}
