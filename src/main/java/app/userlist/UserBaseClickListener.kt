/*
 * Callback that a UserBaseViewHolder calls with its bound user when the row is tapped.
 */
package app.userlist

import social.tsu.android.data.local.models.UserBaseInfo

interface UserBaseClickListener {
    fun onUserBaseClicked(user: UserBaseInfo)
}
