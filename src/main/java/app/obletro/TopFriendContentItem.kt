/*
 * Row data for one top friend; every field is nullable and defaults to null.
 */
package app.obletro

import android.net.Uri

data class TopFriendContentItem(
    val userId: Int? = null,
    val fullName: String? = null,
    val profileUrl: Uri? = null
) : TopFriendListItem
