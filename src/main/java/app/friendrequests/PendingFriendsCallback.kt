/*
 * Receives the accept and cancel actions for one pending friend request.
 */
package app.friendrequests

import social.tsu.android.network.model.FriendRequest

interface PendingFriendsCallback {
    fun onAccept(request: FriendRequest)
    fun onCancel(request: FriendRequest)
}
