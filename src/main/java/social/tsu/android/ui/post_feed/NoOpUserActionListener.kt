/*
 * Gives UserProfileView empty bodies for user info, search errors and badge info, so anything
 * delivered through these three callbacks is dropped without effect.
 */
package social.tsu.android.ui.post_feed

import app.displaycase.UserProfileView
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.UserProfile

// Ignores these profile callbacks; the others keep the interface defaults.
internal class NoOpUserActionListener : UserProfileView {
        override fun completedGetUserInfo(userInfo: UserProfile?, onPresenter: Boolean?) {
        }

        override fun onSearchError(msg: String) {
        }

        override fun showBadgeInfo(badgeInfo: BadgeInfo?) {
        }
    }
