/*
 * Receives clicks and changes from top-friend rows; every method has an empty default, so
 * implementers override only what they need.
 */
package app.obletro

import social.tsu.android.network.model.SearchUser

interface TopFriendAddCallback {

    fun onAddClicked() {}

    fun onUserAdded(user: SearchUser) {}

    fun onUserRemoved(user: SearchUser) {}

    fun onRemoveClicked(topFriendContentItem: TopFriendContentItem) {}
}
