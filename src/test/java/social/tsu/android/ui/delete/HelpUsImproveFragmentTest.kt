package social.tsu.android.ui.delete

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * Job 10 (delete account): from the settings menu the user picks why they leave, types the
 * confirmation phrase, and the account is deleted with that reason; the app logs out to the
 * start screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class HelpUsImproveFragmentTest {

    @Test
    fun aChosenReasonAndThePhraseDeleteTheAccountAndLogOut() {
        AndroidKeyStoreStandIn.install()
        val server = StubServer.forTests(StubServer.seed("stubs/seed-account.json"))
        val activity = loggedInMainActivity("carol", "carol-secret")
        activity.navigateTo(R.id.userSettingsFragment)
        idle()
        currentView(activity).findViewById<View>(R.id.settings_delete_account).performClick()
        idle()
        assertEquals(R.id.helpUsImproveFragment, MainActivity.mainNavController(activity)!!.currentDestination!!.id)

        val screen = currentView(activity)
        val submit = screen.findViewById<View>(R.id.submit)
        screen.findViewById<View>(R.id.reason_offended).performClick()
        assertTrue(submit.isEnabled)
        // A second tap takes the choice back.
        screen.findViewById<View>(R.id.reason_offended).performClick()
        assertFalse(submit.isEnabled)
        screen.findViewById<View>(R.id.reason_technical_issues).performClick()
        submit.performClick()
        idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val confirm = dialog.findViewById<View>(R.id.edit_account_dialog_confirm_button)!!
        assertFalse(confirm.isEnabled)
        dialog.findViewById<EditText>(R.id.edit_account_dialog_delete_confirm)!!.setText("Delete")
        confirm.performClick()
        waitFor { MainActivity.mainNavController(activity)?.currentDestination?.id == R.id.mainEntryFragment }

        assertNull(server.state().find("users", "username", "carol"))
        val reason = server.state().table("deleted_accounts").single().asJsonObject
        assertEquals("technical_issues", reason.get("reason").asString)
        assertNull(UserSession.getUserId())
    }

    private fun loggedInMainActivity(username: String, password: String): MainActivity {
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi().login(LoginRequest(username, password, "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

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
        throw AssertionError("the account deletion did not finish")
    }
}
