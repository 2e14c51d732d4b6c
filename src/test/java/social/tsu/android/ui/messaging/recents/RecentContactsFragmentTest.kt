/*
 * Robolectric tests that sign in as alice against a StubServer seeded from the messaging fixture,
 * show RecentContactsFragment and drive its rows and dialogs by clicks. Each test starts with
 * openRecents, which waits until the adapter holds two rows. The test then clicks or types and
 * waits for the count to drop to one before checking row text. The delete, block and report tests
 * also check the server's tables, so each action must reach the server as well as the list.
 */
package social.tsu.android.ui.messaging.recents

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.rows
import social.tsu.android.testing.show
import social.tsu.android.testing.waitFor
import stubserver.StubServer

/**
 * The recent chats list the last message of each conversation of the signed-in user,
 * newest first, named after the other side (sender or recipient), searched by its name; deleting a conversation removes
 * it on the server and from the list; blocking the other user drops it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class RecentContactsFragmentTest {

    /**
     * Assigned anew for each test by signIn; tests read its tables after an action to prove the
     * change reached the server, not only the list.
     */
    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = logIn("stubs/seed-messaging.json", "alice", "alice-secret")
        // The phone is on Wi-Fi (the screen checks the network before it deletes).
        val connectivity = app().getSystemService(ConnectivityManager::class.java)
        // Empty capabilities object; the next two lines give it Wi-Fi transport and attach it to
        // the active network, so a capability lookup on that network reports Wi-Fi.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    @Test
    fun listsConversationsNewestFirstByTheOtherUser() {
        // alice's seed gives two conversations; the list is read only after both rows are bound.
        val list = openRecents(2)

        // Carol comes first, so her conversation holds the newer last message; each row is named
        // after the other user, not alice.
        assertEquals(listOf("Carol Writer", "Bob Sample"), rows(list).map { text(it, R.id.contactName) })
        assertEquals(listOf("Loved your last photo!", "Yes, see you at ten"),
            rows(list).map { text(it, R.id.contactLastMessage) })
    }

    @Test
    fun searchKeepsTheConversationsWithMatchingUsers() {
        val list = openRecents(2)

        (list.rootView.findViewById<TextView>(R.id.recent_contacts_search)).text = "bob"
        // Filtering is not assumed to be synchronous; the test waits until only the one matching
        // row is left, and a missing adapter counts as zero rows.
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }

        assertEquals("Bob Sample", text(rows(list)[0], R.id.contactName))
    }

    @Test
    fun deletingAConversationRemovesItEverywhere() {
        val list = openRecents(2)

        // Row 1 is Bob's conversation, second in newest-first order.
        rows(list)[1].findViewById<View>(R.id.contact_delete).performClick()
        // Deleting needs a confirmation; the latest dialog is the one this click opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }

        assertEquals("Carol Writer", text(rows(list)[0], R.id.contactName))
        // The whole messages table is turned into a string, so the check covers every row: Bob's
        // last message text must be gone from the server.
        assertFalse(server.state().table("messages").toString().contains("see you at ten"))
    }

    @Test
    fun blockingTheOtherUserDropsTheConversation() {
        val list = openRecents(2)

        // Row 0 is Carol's conversation, the one that disappears.
        rows(list)[0].findViewById<View>(R.id.contact_report_block).performClick()
        val actions = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.dialog_items_container)
        // The last entry in the action dialog is the one used here to block, and it asks for its
        // own confirmation on the next line.
        actions.getChildAt(actions.childCount - 1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }

        assertEquals("Bob Sample", text(rows(list)[0], R.id.contactName))
        assertEquals(1, server.state().table("blocks").size())
    }

    @Test
    fun reportingTheOtherUserDropsTheConversation() {
        val list = openRecents(2)

        rows(list)[0].findViewById<View>(R.id.contact_report_block).performClick()
        // The first action opens a list of reasons instead of a confirmation; the reports table
        // then gets exactly one row.
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.dialog_items_container).getChildAt(0).performClick()
        val reasons = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // The item view is built from the list's adapter so that performItemClick has a row for
        // reason 0.
        reasons.performItemClick(reasons.adapter.getView(0, null, reasons), 0, 0)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }

        assertEquals("Bob Sample", text(rows(list)[0], R.id.contactName))
        assertEquals(1, server.state().table("reports").size())
    }

    /**
     * Trimmed, so surrounding whitespace in the bound text does not affect the comparisons.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString().trim()

    /**
     * Shows a fresh fragment and returns its list only once the adapter reports exactly count
     * items.
     */
    private fun openRecents(count: Int): RecyclerView {
        val fragment = RecentContactsFragment()
        show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recent_contacts_recycler)
        waitFor { (list.adapter?.itemCount ?: 0) == count }
        return list
    }
}
