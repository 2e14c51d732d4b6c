/*
 * Runs post-logout cleanup when invoked. It shows an alert whose text depends on whether the
 * account was deleted, then clears session state and the session store. It then resets navigation
 * to the main entry screen, and finally clears the shared feed cache and resets, refreshes and
 * fetches the feed coordinator.
 */
package social.tsu.android.ui

import androidx.navigation.NavController
import social.tsu.android.R
import social.tsu.android.ui.post_feed.BaseFeedFragment
import social.tsu.android.utils.extensions.showAlert

/**
 * Runs after logout completes.
 */
internal class LogoutCompletionAction(
  private val accountDeleted: Boolean,
  private val activity: MainActivity,
  private val controller: NavController
) : () -> Unit {
  override fun invoke() {
    onLogoutComplete()
  }

  private fun onLogoutComplete() {
    // Show success message
    if (accountDeleted) {
      activity.showAlert(activity.getString(R.string.account_settings_success_delete_snack))
    } else {
      activity.showAlert(activity.getString(R.string.logout_success_message))
    }

    // Clear session state
    activity.clearSessionState(null)
    activity.sessionStore.clearAll()

    // Reset navigation to the main entry screen
    controller.graph.startDestination = R.id.mainEntryFragment
    // The start destination is changed before navigating, so the entry screen becomes the graph's
    // start.
    controller.navigate(R.id.mainEntryFragment)

    // Reset feed state
    BaseFeedFragment.sharedCache().clear()
    activity.feedCoordinator.reset()
    activity.feedCoordinator.refresh()
    activity.feedCoordinator.fetch()
  }
}
