package social.tsu.android.ui.user_profile

import android.view.View
import android.widget.EditText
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
 * Switch accounts: the settings menu lists the user's account, then the entry that
 * connects another, which opens the login screen: a wrong password shows the login error, the
 * right one links the account on the server and goes back to the list, which shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class SwitchUserAccountFragmentTest {

    @Test
    fun connectsAnotherAccountAndListsIt() {
        val server = StubServer.forTests(StubServer.seed("stubs/seed-account.json"))
        logInAs("carol", "carol-secret")
        reportNetwork()
        val activity = startMainActivity()
        val nav = MainActivity.mainNavController(activity)!!
        activity.navigateTo(R.id.userSettingsFragment)
        idle()
        activity.currentView().findViewById<View>(R.id.settings_switch_account).performClick()
        idle()

        var list = waitFor { accounts(activity, 2) }
        assertEquals(activity.getString(R.string.connect_an_account), name(list, 1))
        list.getChildAt(1).performClick()
        idle()
        assertEquals(R.id.loginFragment, nav.currentDestination!!.id)

        val login = activity.currentView()
        login.findViewById<EditText>(R.id.username).setText("dave")
        login.findViewById<EditText>(R.id.password).setText("dave-wrong")
        login.findViewById<View>(R.id.login).performClick()
        waitFor { login.findViewById<TextView>(R.id.errorText).isShown }
        login.findViewById<EditText>(R.id.password).setText("dave-secret")
        login.findViewById<View>(R.id.login).performClick()
        waitFor { server.state().table("linked_users").size() > 0 && nav.currentDestination!!.id == R.id.switchUserAccountFragment }
        list = waitFor { accounts(activity, 3) }
        assertEquals("Dave Account", name(list, 1))
    }

    /** The accounts list of the current screen, once it has [count] rows. */
    private fun accounts(activity: MainActivity, count: Int): RecyclerView? =
        activity.currentView().findViewById<RecyclerView>(R.id.accountsListView).takeIf { it.adapter?.itemCount == count }
            ?.also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }

    private fun name(list: RecyclerView, position: Int) =
        list.getChildAt(position).findViewById<TextView>(R.id.user_item_name).text.toString()
}
