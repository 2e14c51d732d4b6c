package social.tsu.android.ui.user_profile.edit.verification

import android.view.View
import android.widget.EditText
import app.json.SnackbarManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * Verifying an email or a phone number: from the account form the user enters a new email or
 * number, which is saved; the code sent to it confirms it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class UpdateProfileFragmentTest {

    @Test
    fun aNewEmailIsSavedAndConfirmedWithTheMailedCode() {
        val (server, activity) = enterOnAccountForm(R.id.email, R.id.email_verification, "dave@new.example.com")
        assertEquals("dave@new.example.com", server.state().byId("users", 2).get("email").asString)

        // a wrong code is refused with the server's message, and the sent code still confirms
        noMessageShowing()
        val sent = server.state().table("codes").single().asJsonObject.get("code").asString
        activity.currentView().findViewById<EditText>(R.id.code_number_input).setText(if (sent == "000000") "111111" else "000000")
        activity.currentView().findViewById<View>(R.id.continue_save_button).performClick()
        waitFor {
            ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, "The code is wrong or has expired.", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
        }
        confirmWithCode(server, activity)
        waitFor { server.state().byId("users", 2).get("is_confirmed")?.asBoolean == true }
        assertTrue(server.state().table("codes").isEmpty)
    }

    /** The number is checked with libphonenumber's metadata, which the app reads from its assets. */
    @Test
    fun aNewPhoneNumberIsSavedAndConfirmedWithTheTextedCode() {
        val (server, activity) = enterOnAccountForm(R.id.phone_number, R.id.phone_number_verification, "+12125550177")
        assertEquals("12125550177", server.state().byId("users", 2).get("phone_number").asString)

        confirmWithCode(server, activity)
        waitFor { server.state().byId("users", 2).get("phone_verified")?.asBoolean == true }
    }

    private fun enterOnAccountForm(row: Int, field: Int, value: String): Pair<StubServer, MainActivity> {
        AndroidKeyStoreStandIn.install()
        val server = logIn("stubs/seed-account.json", "dave", "dave-secret")
        reportNetwork()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.navigateTo(R.id.editAccountFragment)
        idle()
        activity.currentView().findViewById<View>(row).performClick()
        idle()
        assertEquals(R.id.updateProfileFragment, MainActivity.mainNavController(activity)!!.currentDestination!!.id)

        activity.currentView().findViewById<EditText>(field).setText(value)
        // Back on the screen (as after the keyboard closes), the field is checked with the server.
        controller.pause().resume()
        val continueButton = activity.currentView().findViewById<View>(R.id.continue_save_button)
        waitFor { continueButton.isEnabled }
        continueButton.performClick()
        waitFor { activity.currentView().findViewById<View>(R.id.code_number_input).visibility == View.VISIBLE }
        return server to activity
    }

    /** As in a new app process, no message shows: both message queues (objects) may still hold one of an earlier test's activity. */
    private fun noMessageShowing() {
        SnackbarManager::class.java.getDeclaredField("current").apply { isAccessible = true }.set(SnackbarManager, null)
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    private fun confirmWithCode(server: StubServer, activity: MainActivity) {
        val code = server.state().table("codes").single().asJsonObject.get("code").asString
        activity.currentView().findViewById<EditText>(R.id.code_number_input).setText(code)
        activity.currentView().findViewById<View>(R.id.continue_save_button).performClick()
    }
}
