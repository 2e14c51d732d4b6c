/*
 * Sets up a stub server from seed-feed.json, derives the expected video URL from its base URL and
 * logs in as alice. open navigates straight to the player destination with a bundle of arguments,
 * idles the main looper and returns the fragment shown. Only ownerId differs between the tests: 2
 * gives another user's video and 1 the user's own. Checks read the app component's
 * videoPlayerManager and the player's views.
 */
package social.tsu.android.ui.post_feed.video

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.di.videoPlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.testing.logInAs
import social.tsu.android.testing.startMainActivity
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.post_feed.VideoPlayerFullscreenFragment
import stubserver.StubServer

/**
 * The fullscreen player plays a post's video from the server, shows its owner, keeps seeking
 * off until playback has passed a second, and offers the post menu only on other users' videos.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class VideoPlayerFullscreenFragmentTest {

    private lateinit var app: TsuApplication
    /**
     * Built from the server's base URL, so it matches whatever address the stub server runs on.
     */
    private lateinit var videoUrl: String

    @Before
    fun signIn() {
        val server = StubServer.forTests(StubServer.seed("stubs/seed-feed.json"))
        // removeSuffix keeps a base URL that ends in a slash from giving two slashes before media.
        videoUrl = server.baseUrl().removeSuffix("/") + "/media/camera-video.mp4"
        app = RuntimeEnvironment.getApplication() as TsuApplication
        logInAs("alice", "alice-secret")
    }

    @Test
    fun playsTheServedVideoOfAnotherUser() {
        val player = open(ownerId = 2L)

        assertEquals(videoUrl, app.component().videoPlayerManager().currentVideoUrl)
        // 102 is the post_id passed in the bundle by open.
        assertEquals(102L, app.component().videoPlayerManager().currentPostId)
        assertEquals("Bob Sample", player.requireView().findViewById<TextView>(R.id.full_name_text).text.toString())
        // Seek starts disabled: playback has not yet passed a second, though the duration argument
        // is 5.
        assertFalse(player.requireView().findViewById<View>(R.id.seek_button).isEnabled)
        assertEquals(View.VISIBLE, player.requireView().findViewById<View>(R.id.post_extra_button).visibility)
    }

    @Test
    fun hidesThePostMenuOnTheUsersOwnVideo() {
        val player = open(ownerId = 1L)

        assertEquals(View.GONE, player.requireView().findViewById<View>(R.id.post_extra_button).visibility)
    }

    /**
     * ownerId becomes post_user_id, which decides whether the post menu button is shown; the other
     * arguments are fixed.
     */
    private fun open(ownerId: Long): VideoPlayerFullscreenFragment {
        val activity = startMainActivity()
        MainActivity.mainNavController(activity)!!.navigate(
            R.id.videoPlayerFullscreenFragment,
            bundleOf(
                "video_url" to videoUrl, "profile_url" to "", "full_name" to "Bob Sample",
                "post_time" to "1h", "post_user_id" to ownerId, "post_id" to 102L, "duration" to 5L
            )
        )
        // Idling runs the navigation and fragment transactions, so the fragment exists when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The nav host's primary navigation fragment is the destination currently shown.
        val fragment = host.childFragmentManager.primaryNavigationFragment
        // The assertion fails with a clear message before the cast would throw.
        assertTrue(fragment is VideoPlayerFullscreenFragment)
        return fragment as VideoPlayerFullscreenFragment
    }
}
