/*
 * Logs in with the profile seed, opens user settings in MainActivity and works the block list
 * across its screens: the blocked list, the search screen reached from its first row, and back to
 * the list. Assertions read both the rows shown, by their trimmed user_item_name text, and the
 * stub server's blocks table. host and nav are set at the start of the test; screen, rows and
 * names read them and would throw if called before.
 */
package social.tsu.android.ui.block

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import stubserver.StubServer

/**
 * Block list: settings -> Blocked users lists the users alice blocked; "Block someone"
 * finds a user by name and blocks them; a row's Unblock unblocks, on the server too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class BlockFragmentTest {

    private lateinit var host: NavHostFragment
    private lateinit var nav: NavController

    @Test
    fun blocksSomeoneFoundByNameThenUnblocksThem() {
        val server = logIn("stubs/seed-profile.json", "alice", "secret")
        val activity = startMainActivity()
        host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        nav = host.navController
        activity.navigateTo(R.id.userSettingsFragment)
        idle()

        screen().findViewById<View>(R.id.settings_blocked_users).performClick()
        waitFor { names(R.id.blocked_users_list) == listOf("Dan Noisy") }

        // Row 0 is the "Block someone" entry, which opens the block search screen.
        rows(R.id.blocked_users_list)[0].performClick()
        idle()
        assertEquals(R.id.blockFragment, nav.currentDestination?.id)
        screen().findViewById<EditText>(R.id.block_search).setText("cle")
        waitFor { names(R.id.block_search_results) == listOf("cleo") }
        rows(R.id.block_search_results)[0].findViewById<View>(R.id.user_item_action_btn).performClick()
        // Blocking is expected to leave the search screen for the unblock destination, which shows
        // the blocked list again.
        waitFor { nav.currentDestination?.id == R.id.unblockFragment }
        assertTrue(blocked(server, 3))

        // The rows are compared as a set, so either order of the two blocked users passes.
        waitFor { names(R.id.blocked_users_list).toSet() == setOf("Dan Noisy", "Cleo Writer") }
        val dan = rows(R.id.blocked_users_list).first { it.findViewById<TextView>(R.id.user_item_name)?.text?.toString()?.trim() == "Dan Noisy" }
        dan.findViewById<View>(R.id.user_item_action_btn).performClick()
        waitFor { names(R.id.blocked_users_list) == listOf("Cleo Writer") }
        assertTrue(!blocked(server, 4))
    }

    /**
     * True when the blocks table has a row with user_id 1 and the given other_id; the test uses it
     * both to prove a block was added and to prove one was removed.
     */
    private fun blocked(server: StubServer, other: Int) = server.state().table("blocks").any {
        it.asJsonObject["user_id"].asInt == 1 && it.asJsonObject["other_id"].asInt == other
    }

    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun rows(listId: Int): List<View> {
        val list = screen().findViewById<RecyclerView>(listId)
        list.measure(0, 0)
        // A 5000-pixel-tall layout lets every row of these short lists be created, so childCount
        // covers them all.
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The user names shown in the list (the blocked list's first row is "Block someone"). */
    private fun names(listId: Int): List<String> =
        rows(listId).mapNotNull { it.findViewById<TextView>(R.id.user_item_name)?.text?.toString()?.trim() }

}
