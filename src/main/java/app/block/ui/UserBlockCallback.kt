/*
 * Taps from both user lists. Search-row actions default to no-ops, while unblock and add must be
 * implemented.
 */
package app.block.ui

import app.userlist.UserShortClickListener
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.SearchUser

interface UserBlockCallback : UserShortClickListener {
    fun onProfileClicked(userProfile: SearchUser) {}

    fun onUnblockUser(userShort: UserShortInfo)

    fun onBlockUser(user: SearchUser) {}

    fun onAddUser()
}
