/*
 * Receives a loaded UserProfile or a profile error message, plus ErrorCallback.
 */
package app.displaycase

import social.tsu.android.network.model.UserProfile

interface UserProfileCallbacks : ErrorCallback {
    fun onProfileLoaded(profile: UserProfile)
    fun onProfileError(message: String)
}
