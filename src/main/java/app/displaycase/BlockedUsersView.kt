/*
 * Callbacks a screen receives for its blocked-user list, messages, and block or unblock outcomes
 * per user id.
 */
package app.displaycase

import social.tsu.android.data.local.models.UserShortInfo

interface BlockedUsersView : ErrorCallback {
    /**
     * Optional: the default body does nothing.
     */
    fun showBlockedUsers(blockedUsers: List<UserShortInfo>) {}

    fun showMessage(message: String)

    fun onUserBlocked(userId: Int, displayName: String)

    fun onUserUnblocked(userId: Int, displayName: String)

    fun onBlockFailed(userId: Int, error: String)

    fun onUnblockFailed(userId: Int, error: String)
}
