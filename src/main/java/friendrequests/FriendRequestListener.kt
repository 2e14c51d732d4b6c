/*
 * Callbacks a friend request row sends for a row tap or an accept tap.
 */
package friendrequests

import social.tsu.android.network.model.FriendRequest

interface FriendRequestListener {
    fun onRequestClick(request: FriendRequest)
    fun onAcceptClick(request: FriendRequest)
}
