/*
 * Drives the app as alice against a stub server seeded from seed-fullscreen.json. It goes from
 * bob's profile grid into the fullscreen feed, then through a post row's options menu. The options
 * helper opens the menu afresh on every call and returns its item views, so the report step and
 * the block step each reopen the dialog. Outcomes are checked in the server's state tables, not on
 * screen. The session is cleared after each test.
 */
package social.tsu.android.ui.post_feed.user_feed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.chat.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.utils.extensions.openUserProfile

/**
 * Post options in the fullscreen feeds: another user's post offers report and block
 * (PostDialogBuilderAction); report asks for the reason, block blocks the author.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class FullscreenPostOptionsTest {

    /**
     * Clears UserSession so the next test class starts logged out.
     */
    @After
    fun logOut() = UserSession.clear()

    @Test
    fun anotherUsersPostIsReportedAndItsAuthorBlocked() {
        val server = logIn("stubs/seed-fullscreen.json", "alice", "alice-secret")
        reportNetwork()
        val activity = startMainActivity()
        val root = activity.window.decorView
        // bob's profile, then the first post of his grid
        waitFor(root) { activity.findViewById<View>(R.id.posts_recycler_view) }
        // Profile id 2 is the same id the block row must carry as other_id further down.
        activity.findNavController(R.id.nav_host_fragment).openUserProfile(2)
        // takeIf yields null until exactly three previews are attached, so the wait only returns a
        // filled grid.
        val grid = waitFor(root) { activity.findViewById<RecyclerView>(R.id.profile_posts_list)?.takeIf { it.childCount == 3 } }
        waitFor(root) { activity.findViewById<View>(R.id.profile_list_empty).visibility != View.VISIBLE }
        grid.getChildAt(0).findViewById<View>(R.id.user_profile_post_preview).performClick()
        // Waits until the tapped preview has navigated to the fullscreen feed fragment.
        val feed = waitFor { activity.currentFragment() as? UserFullscreenFeedFragment }.requireView()
        val posts = feed.findViewById<RecyclerView>(R.id.posts_recycler_view)
        // Picks the row by its post text rather than by position, so the check does not depend on
        // which rows happen to be laid out.
        val row = waitFor(root) {
            (0 until posts.childCount).map { posts.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.post_item_content)?.text?.toString() == "The ferry leaving" }
        }

        // Another user's post must offer exactly these three items, in this order.
        assertEquals(listOf("Copy text", "Report", "Block user"), options(row).map { it.text.toString() })
        options(row).first { it.text == "Report" }.performClick()
        // Idling lets the report-reason dialog appear before getLatestDialog reads it; item 0 is
        // the first reason.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        waitFor { server.state().table("reports").size() == 1 }
        // 203 is the ferry post's id, the same id the video feed tests expect for it.
        assertEquals(203, server.state().table("reports")[0].asJsonObject["post_id"].asInt)

        // The menu is opened again, because the report step dismissed it.
        options(row).first { it.text == "Block user" }.performClick()
        waitFor { server.state().table("blocks").size() == 1 }
        assertEquals(2, server.state().table("blocks")[0].asJsonObject["other_id"].asInt)
    }

    /**
     * Opens the row's menu and returns its item views; idle lets the dialog build first, and
     * mapNotNull drops any child that is not a TextView.
     */
    private fun options(row: View): List<TextView> {
        row.findViewById<View>(R.id.post_more_icon).performClick()
        idle()
        val items = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.dialog_items_container)
        return (0 until items.childCount).mapNotNull { items.getChildAt(it) as? TextView }
    }
}
