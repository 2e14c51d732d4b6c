package app.displaycase

import social.tsu.android.network.model.SearchUser

/** Callback receiving user search results. */
interface SearchUserCallback : ErrorCallback {
    /**
     * Failures arrive through onSearchError from ErrorCallback, not through this method.
     */
    fun onUsersLoaded(users: List<SearchUser>)
}
