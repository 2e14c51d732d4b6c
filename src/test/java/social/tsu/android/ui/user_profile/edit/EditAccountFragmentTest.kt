package social.tsu.android.ui.user_profile.edit

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * Job 9 (edit account): the settings menu opens the account form filled from the server; a new
 * full name, confirmed with the password, is saved on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class EditAccountFragmentTest {

    @Test
    fun aNewFullNameConfirmedWithThePasswordIsSaved() {
        AndroidKeyStoreStandIn.install()
        val server = StubServer.forTests(StubServer.seed("stubs/seed-account.json"))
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
        currentView(activity).findViewById<View>(R.id.settings_edit_account).performClick()
        idle()

        val form = currentView(activity)
        waitFor { form.findViewById<TextView>(R.id.username_input).text.toString() == "carol" }
        assertEquals("carol@example.com", form.findViewById<TextView>(R.id.email).text.toString())
        form.findViewById<EditText>(R.id.edit_account_full_name).setText("Carol Changed")
        form.findViewById<View>(R.id.edit_account_save).performClick()
        idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_account_dialog_password)!!.setText("carol-secret")
        dialog.findViewById<View>(R.id.edit_account_dialog_confirm_button)!!.performClick()
        waitFor { server.state().find("users", "username", "carol").get("full_name")?.asString == "Carol Changed" }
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
        throw AssertionError("the account form did not get there")
    }
}
