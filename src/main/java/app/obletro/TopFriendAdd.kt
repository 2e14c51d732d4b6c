/*
 * Item for the row that invites adding a top friend, with optional label text.
 */
package app.obletro

data class TopFriendAdd(
    val message: String?
) : TopFriendListItem
