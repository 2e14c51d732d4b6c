/*
 * When invoked, it only writes a "Camera flipped" line to the app log.
 */
package social.tsu.android.ui.live_stream

import app.logging.AppLog

internal object CameraFlipAction : () -> Unit {
    /**
     * Logs under the live-stream fragment's tag.
     */
    private const val TAG = "UserLiveStreamFragment"

    private fun logCameraFlipped() {
        AppLog.level(TAG, "Camera flipped")
    }

    override fun invoke() {
        logCameraFlipped()
    }
}
