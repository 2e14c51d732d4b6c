package social.tsu.android.utils.extensions

import androidx.fragment.app.Fragment
import social.tsu.android.R

/** Tells the user that they have as many friends as they may have. */
fun showMaxFriendsMessage(fragment: Fragment) = fragment.showMessage(R.string.msg_max_friends_reached)
