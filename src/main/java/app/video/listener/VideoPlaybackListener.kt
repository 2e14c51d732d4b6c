/*
 * Tells a listener when a video becomes ready and when it is released.
 */
package app.video.listener

interface VideoPlaybackListener {

    fun onVideoReady()

    fun onVideoReleased()

}
