/*
 * Callback that a UserShortViewHolder calls with its bound user when the row is tapped.
 */
package app.userlist

import social.tsu.android.data.local.models.UserShortInfo

interface UserShortClickListener {
    fun onUserShortClicked(user: UserShortInfo)
}
