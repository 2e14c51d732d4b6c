/*
 * Shows a chat state message while the fragment is attached, and for the streamer also returns the
 * screen to its idle state.
 */
package social.tsu.android.ui.live_stream

import social.tsu.android.utils.extensions.showMessage

internal class ChatStateHandler(
    private val fragment: UserLiveStreamFragment,
) : (String) -> Unit {
    override fun invoke(message: String) {
        if (fragment.activity != null && fragment.isAdded) {
            fragment.showMessage(message = message)
            if (fragment.isStreamerOf()) {
                fragment.showIdleState()
            }
        }
    }
}
