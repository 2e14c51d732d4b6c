package app.solronix

import android.net.Uri

/**
 * One community row: its id, display name and picture Uri, each optional.
 */
data class FavoriteCommunityContentItem(
    val communityId: Int? = null,
    val fullName: String? = null,
    val profileUrl: Uri? = null
) : FavoriteCommunityListItem
