package app.solronix

/**
 * Header row whose message becomes the title text.
 */
data class FavoriteCommunityHeaderItem(val message: String?) : FavoriteCommunityListItem
