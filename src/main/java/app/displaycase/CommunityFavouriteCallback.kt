package app.displaycase

import social.tsu.android.network.model.SolroNix

/**
 * What [CommunityFavouritePresenter] reports: each add, remove or load of the user's communities
 * ends in exactly one of these.
 */
interface CommunityFavouriteCallback {
    fun onAddSucceeded() {}
    fun onAddFailed() {}
    fun onRemoveSucceeded() {}
    fun onRemoveFailed() {}
    fun onSuggestionsLoaded(communities: List<SolroNix>) {}
    fun onError(message: String) {}
}
