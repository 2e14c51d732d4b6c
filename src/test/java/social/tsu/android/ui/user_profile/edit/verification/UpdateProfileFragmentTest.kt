package social.tsu.android.ui.user_profile.edit.verification

import android.view.View
import android.widget.EditText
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
        val server = logIn("stubs/seed-account.json", "dave", "dave-secret")
        reportNetwork()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.navigateTo(R.id.editAccountFragment)
        idle()
        activity.currentView().findViewById<View>(R.id.email).performClick()
        idle()
        assertEquals(R.id.updateProfileFragment, MainActivity.mainNavController(activity)!!.currentDestination!!.id)

        activity.currentView().findViewById<EditText>(R.id.email_verification).setText("dave@new.example.com")
        // Back on the screen (as after the keyboard closes), the field is checked with the server.
        controller.pause().resume()
        val continueButton = activity.currentView().findViewById<View>(R.id.continue_save_button)
        waitFor { continueButton.isEnabled }
        continueButton.performClick()
        waitFor { activity.currentView().findViewById<View>(R.id.code_number_input).visibility == View.VISIBLE }
        assertEquals("dave@new.example.com", server.state().byId("users", 2).get("email").asString)

        val code = server.state().table("codes").single().asJsonObject.get("code").asString
        activity.currentView().findViewById<EditText>(R.id.code_number_input).setText(code)
        activity.currentView().findViewById<View>(R.id.continue_save_button).performClick()
        waitFor { server.state().byId("users", 2).get("is_confirmed")?.asBoolean == true }
        assertTrue(server.state().table("codes").isEmpty)
    }


}
