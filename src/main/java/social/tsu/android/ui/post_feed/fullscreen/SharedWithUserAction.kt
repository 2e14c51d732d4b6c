/*
 * Shows a toast naming the user whose id it receives, looked up in the SendToUsers action's user
 * list; an id not in that list shows nothing.
 */
package social.tsu.android.ui.post_feed.fullscreen

import social.tsu.android.R
import social.tsu.android.ui.share.dialog.ShareDialogFragment
import social.tsu.android.utils.extensions.showToast

/**
 * After sharing to user
 */
internal class SharedWithUserAction(
    private val action: ShareDialogFragment.ShareAction,
    private val fragment: BaseFullscreenFeedFragment<*>,
) : Function1<Int, Unit> {
    override fun invoke(userId: Int) {
        // Only a SendToUsers action works here, because any other ShareAction makes this cast
        // throw.
        val sendToUsers = action as ShareDialogFragment.ShareAction.SendToUsers
        val user = sendToUsers.users.firstOrNull { it.id == userId } ?: return
        fragment.showToast(fragment.getString(R.string.shared_with_username, user.username))
    }
}
