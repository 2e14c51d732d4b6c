/*
 * Logs in as bob and opens his own profile from the navigation item. It waits for the three-post
 * grid and the empty placeholder to go, taps the first preview, then checks that the fullscreen
 * feed fragment shows the ferry post among its attached rows.
 */
package social.tsu.android.ui.post_feed.user_feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.UserSession
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor

/**
 * A post of the profile's grid opens the user's posts full screen
 * (UserFullscreenFeedFragment), on the tapped one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class UserFullscreenFeedFragmentTest {

    /** The session keeps the profile this test loaded: a later test's user may have the same id. */
    @After
    fun logOut() = UserSession.clear()

    @Test
    fun aPostOfTheProfileGridOpensTheUsersPostsFullScreen() {
        val activity = startLoggedIn("stubs/seed-fullscreen.json", "bob", "bob-secret")
        // R.id.currentUserProfileFragment is clicked as a view, so it opens bob's own profile from
        // the activity's navigation.
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        val root = activity.window.decorView
        val grid = waitFor(root) { activity.findViewById<RecyclerView>(R.id.profile_posts_list)?.takeIf { it.childCount == 3 } }
        waitFor(root) { activity.findViewById<View>(R.id.profile_list_empty).visibility != View.VISIBLE }

        grid.getChildAt(0).findViewById<View>(R.id.user_profile_post_preview).performClick()
        val feed = waitFor { activity.currentFragment() as? UserFullscreenFeedFragment }.requireView()
        val posts = feed.findViewById<RecyclerView>(R.id.posts_recycler_view)
        // Looks for the text in any attached row, not at a fixed position; rows without the
        // content view give null and are skipped.
        waitFor(root) {
            (0 until posts.childCount).map { posts.getChildAt(it).findViewById<TextView>(R.id.post_item_content)?.text?.toString() }
                .contains("The ferry leaving")
        }
    }
}
