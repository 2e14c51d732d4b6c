package social.tsu.android.ui.user_profile.edit.verification

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * Job 9 (verify an email): from the account form the user enters a new email, which is saved;
 * the code mailed to it confirms it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class UpdateProfileFragmentTest {

    @Test
    fun aNewEmailIsSavedAndConfirmedWithTheMailedCode() {
        AndroidKeyStoreStandIn.install()
        val server = StubServer.forTests(StubServer.seed("stubs/seed-account.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi().login(LoginRequest("dave", "dave-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.navigateTo(R.id.editAccountFragment)
        idle()
        currentView(activity).findViewById<View>(R.id.email).performClick()
        idle()
        assertEquals(R.id.updateProfileFragment, MainActivity.mainNavController(activity)!!.currentDestination!!.id)

        currentView(activity).findViewById<EditText>(R.id.email_verification).setText("dave@new.example.com")
        // Back on the screen (as after the keyboard closes), the field is checked with the server.
        controller.pause().resume()
        val continueButton = currentView(activity).findViewById<View>(R.id.continue_save_button)
        waitFor { continueButton.isEnabled }
        continueButton.performClick()
        waitFor { currentView(activity).findViewById<View>(R.id.code_number_input).visibility == View.VISIBLE }
        assertEquals("dave@new.example.com", server.state().byId("users", 2).get("email").asString)

        val code = server.state().table("codes").single().asJsonObject.get("code").asString
        currentView(activity).findViewById<EditText>(R.id.code_number_input).setText(code)
        currentView(activity).findViewById<View>(R.id.continue_save_button).performClick()
        waitFor { server.state().byId("users", 2).get("is_confirmed")?.asBoolean == true }
        assertTrue(server.state().table("codes").isEmpty)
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
        throw AssertionError("the email change did not get there")
    }
}
