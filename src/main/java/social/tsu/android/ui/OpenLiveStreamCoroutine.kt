/*
 * Hides the activity's progress bar if one is found, then either navigates to the live screen with
 * the stream id or shows connectivity issues. Nothing navigates when no main nav controller
 * exists.
 */
package social.tsu.android.ui

import android.widget.ProgressBar
import app.feed.nav.AppDirections
import app.feed.nav.ViewIds
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.showConnectivityIssues

/** Opens Livestream. */
internal fun openLiveStreamCoroutine(
  activity: MainActivity,
  navigateToLive: Boolean,
  streamId: String
) {
  activity.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
  if (navigateToLive) {
    MainActivity.mainNavController(activity)?.navigate(AppDirections.liveAction().setStreamId(streamId))
  } else {
    activity.showConnectivityIssues()
  }
}
