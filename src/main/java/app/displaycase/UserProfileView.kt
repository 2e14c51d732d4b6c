/*
 * Declares what a user-profile screen must handle. Profile and badge results must be implemented,
 * while the state callbacks default to doing nothing.
 */
package app.displaycase

import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.UserProfile

interface UserProfileView: ErrorCallback {
    /**
     * isV2 defaults to null, so callers may leave it out.
     */
    fun completedGetUserInfo(userProfile: UserProfile?, isV2: Boolean? = null)
    fun showBadgeInfo(badgeInfo: BadgeInfo?)
    fun showUserProfile(userProfile: UserProfile?) {}
    fun showEmptyState() {}
    fun showLoading() {}
    fun hideLoading() {}
    fun showError() {}
}
