package social.tsu.android.ui.user_profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logInAs
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * Job 8 (switch accounts): the settings menu lists the accounts linked on the server after the
 * user's own, then the entry that connects another account, which opens the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class SwitchUserAccountFragmentTest {

    @Test
    fun listsTheLinkedAccountsAndConnectsAnother() {
        val server = StubServer.forTests(StubServer.seed("stubs/seed-account.json"))
        for ((user, other) in listOf(1 to 2, 2 to 1)) {
            val link = com.google.gson.JsonObject()
            link.addProperty("user_id", user)
            link.addProperty("other_id", other)
            server.state().insert("linked_users", link)
        }
        logInAs("carol", "carol-secret")
        reportNetwork()
        val activity = startMainActivity()
        activity.navigateTo(R.id.userSettingsFragment)
        idle()
        activity.currentView().findViewById<View>(R.id.settings_switch_account).performClick()
        idle()

        val list = activity.currentView().findViewById<RecyclerView>(R.id.accountsListView)
        waitFor { list.adapter?.itemCount == 3 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Dave Account", name(list, 1))
        assertEquals(activity.getString(R.string.connect_an_account), name(list, 2))

        list.getChildAt(2).performClick()
        idle()
        assertEquals(R.id.loginFragment, MainActivity.mainNavController(activity)!!.currentDestination!!.id)
    }

    private fun name(list: RecyclerView, position: Int) =
        list.getChildAt(position).findViewById<TextView>(R.id.user_item_name).text.toString()


}
