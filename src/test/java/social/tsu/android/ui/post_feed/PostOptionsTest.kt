/*
 * Robolectric tests of a feed post's options sheet against the stub server seeded with the feed,
 * signed in as alice. openOptions() waits for the row whose content matches, taps its more icon
 * and returns the latest dialog. items() reads the sheet's TextView entries, and tap() clicks one
 * by title and idles the looper. Results are checked in the server's reports and posts tables or
 * in the activity's current fragment; one test checks Membership.getRole on its own.
 */
package social.tsu.android.ui.post_feed

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.Role
import com.google.gson.JsonObject
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.logIn
import social.tsu.android.testing.startMainActivity
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.SimpleWebViewFragment
import social.tsu.android.ui.post_feed.edit_post.EditPostFragment
import social.tsu.android.testing.rows
import social.tsu.android.testing.show
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.post_feed.main.MainFeedFragment
import stubserver.StubServer

/**
 * The "more" button of a post in the feed opens its options (report, block the author);
 * reporting asks for the reason and sends it 1-based. The delete option rests on the user's role
 * in the post's group; the last reason opens the copyright form. The user's own post is edited or
 * deleted from its options; the last entry shares the post (PostMenuBuilder), or says it can't be
 * shared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class PostOptionsTest {

    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = logIn("stubs/seed-feed.json", "alice", "alice-secret")
    }

    @Test
    fun theMoreButtonReportsThePostForTheChosenReason() {
        // Shows MainFeedFragment alone and waits for its three posts.
        val list = openFeed()
        rows(list)[0].findViewById<View>(R.id.post_more_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = ShadowDialog.getLatestDialog()
        val items = sheet.findViewById<LinearLayout>(R.id.dialog_items_container)
        // mapNotNull skips children of the container that are not TextViews, so only entry titles
        // are compared.
        val titles = (0 until items.childCount).mapNotNull { (items.getChildAt(it) as? TextView)?.text?.toString() }
        assertEquals(listOf("Report", "Block user", "Share to feed"), titles)

        (0 until items.childCount).map { items.getChildAt(it) }
            .first { (it as? TextView)?.text == "Report" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reasons = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 in the list is sent as type 2, one more than the index.
        reasons.listView.performItemClick(null, 1, 1)
        waitFor { server.state().table("reports").size() == 1 }

        val report = server.state().table("reports")[0].asJsonObject
        // The first row of the feed is post 103.
        assertEquals(103, report["post_id"].asInt)
        assertEquals(2, report["type"].asInt)
    }

    @Test
    fun ownersOfTheGroupAreOwnersWhateverTheRoleSays() {
        val group = Group(
            id = 7, name = "g", description = "", visibility = "open", language = "en", published = true,
            slug = null, pictureUrl = "", layout = null, ownerId = 5, ownerName = null, ordering = null,
            unseenPosts = null, parentName = null, topic = null
        )
        // User 5 is the group's ownerId, so OWNER wins over the "member" role. User 6 gets ADMIN
        // from the role string, and an empty role with no group gives NONE.
        assertEquals(Role.OWNER, Membership(1, "accepted", "member", group, null, false).getRole(5))
        assertEquals(Role.ADMIN, Membership(1, "accepted", "admin", group, null, false).getRole(6))
        assertEquals(Role.NONE, Membership(1, "accepted", "", null, null, false).getRole(6))
    }

    @Test
    fun theOwnPostIsEditedOrDeletedFromItsOptions() {
        val activity = startMainActivity()
        // The user's own post lists Edit and Delete in place of Report and Block user.
        assertEquals(listOf("Edit", "Delete", "Share to feed"), titles(openOptions(activity, "New camera arrived today")))
        tap(ShadowDialog.getLatestDialog(), "Edit")
        waitFor { activity.currentFragment() is EditPostFragment }

        // Back from the editor to the feed, so the post's options can open again.
        activity.onBackPressed()
        // Delete asks for confirmation, and the dialog's positive button removes post 102 from the
        // server.
        tap(openOptions(activity, "New camera arrived today"), "Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { server.state().byId("posts", 102) == null }
    }

    @Test
    fun theLastReasonOpensTheCopyrightFormInsteadOfAReport() {
        val activity = startMainActivity()
        tap(openOptions(activity, "Morning walk by the river"), "Report")
        val reasons = ShadowDialog.getLatestDialog() as AlertDialog
        reasons.listView.performItemClick(null, 4, 4)
        waitFor { activity.currentFragment() is SimpleWebViewFragment }
        assertEquals(0, server.state().table("reports").size())
    }

    @Test
    fun theShareEntryFollowsWhetherThePostCanBeShared() {
        // A post by user 1 with privacy 2, whose options are expected to end with the unavailable
        // notice.
        server.state().insert("posts", JsonObject().apply {
            addProperty("id", 104); addProperty("user_id", 1); addProperty("content", "Only for me"); addProperty("privacy", 2)
        })
        val activity = startMainActivity()
        assertEquals("Sharing is not available", titles(openOptions(activity, "Only for me")).last())
        ShadowDialog.getLatestDialog().dismiss()

        tap(openOptions(activity, "Morning walk by the river"), "Share to feed")
        // Sharing writes a new post whose shared_id is 101.
        waitFor { server.state().table("posts").any { it.asJsonObject["shared_id"]?.asInt == 101 } }
    }

    private fun openOptions(activity: MainActivity, text: String): android.app.Dialog {
        waitFor {
            // Waits until a row with that content text is bound, since firstOrNull gives null
            // while the feed loads.
            rows(activity.findViewById(R.id.posts_recycler_view))
                .firstOrNull { it.findViewById<TextView>(R.id.post_item_content)?.text?.toString() == text }
        }
            .findViewById<View>(R.id.post_more_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun items(sheet: android.app.Dialog): List<TextView> {
        val items = sheet.findViewById<LinearLayout>(R.id.dialog_items_container)
        return (0 until items.childCount).mapNotNull { items.getChildAt(it) as? TextView }
    }

    private fun titles(sheet: android.app.Dialog) = items(sheet).map { it.text.toString() }

    private fun tap(sheet: android.app.Dialog, title: String) {
        // first() throws if no entry has that title.
        items(sheet).first { it.text == title }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openFeed(): RecyclerView {
        val fragment = MainFeedFragment()
        show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        // A missing adapter counts as zero items, so the wait keeps going.
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        return list
    }
}
