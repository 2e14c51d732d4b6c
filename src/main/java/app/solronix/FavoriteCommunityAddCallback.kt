/*
 * Events of the favorite community screens. Every method has an empty default, so implementers
 * override only the ones they need.
 */
package app.solronix

import social.tsu.android.network.model.SolroNix

interface FavoriteCommunityAddCallback {
    fun onAddCommunityClicked() {}
    fun onContentItemClicked(item: FavoriteCommunityContentItem) {}
    fun onCommunitiesLoaded(communities: List<SolroNix>){}

    fun onCommunityAddRequested(solroNix: SolroNix){}

    fun onCommunityRemoveRequested(solroNix: SolroNix){}
}
