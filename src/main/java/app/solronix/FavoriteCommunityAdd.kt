/*
 * Row that starts adding a community, shown as view type 2.
 */
package app.solronix

data class FavoriteCommunityAdd(val message: String?): FavoriteCommunityListItem
