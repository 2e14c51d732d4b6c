package app.solronix

/**
 * Sealed root of the row types that the adapter branches on.
 */
sealed interface FavoriteCommunityListItem
