/*
 * Item for a section header row that holds an optional message text.
 */
package app.obletro

data class TopFriendHeaderItem(
    val message: String?
) : TopFriendListItem
