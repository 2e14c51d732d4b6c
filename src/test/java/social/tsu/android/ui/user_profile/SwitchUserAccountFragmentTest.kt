package social.tsu.android.ui.user_profile

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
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
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi().login(LoginRequest("carol", "carol-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigateTo(R.id.userSettingsFragment)
        idle()
        currentView(activity).findViewById<View>(R.id.settings_switch_account).performClick()
        idle()

        val list = currentView(activity).findViewById<RecyclerView>(R.id.accountsListView)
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

    private fun currentView(activity: MainActivity): View =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the accounts did not load")
    }
}
