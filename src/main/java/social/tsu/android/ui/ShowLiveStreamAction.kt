/*
 * When invoked, navigates the main nav controller to the user live stream screen, built from the
 * message's stream name and the parameters' username and profile picture.
 */
package social.tsu.android.ui

import app.feed.nav.AppDirections
import social.tsu.android.data.local.entity.TsuCustomParameters
import social.tsu.android.notifications.TsuRemoteMessageData

/** Shows live stream. */
internal class ShowLiveStreamAction(
  private val data: TsuRemoteMessageData,
  private val parameters: TsuCustomParameters,
  private val activity: MainActivity
) : () -> Unit {
  override fun invoke() {
    showLiveStreamFragment()
  }

  private fun showLiveStreamFragment() {
    val action =
        AppDirections.showUserLiveStreamFragment(
            data.streamName,
            parameters.username,
            parameters.profilePictureUrl)
    // Stays -1 when the message has no resource or the resource has no id.
    var streamerId = -1
    data.resource?.id?.let { streamerId = it.toInt() }

    action.streamerId = streamerId

    MainActivity.mainNavController(activity)?.navigate(action)
  }
}
