package social.tsu.android.ui.user_profile.edit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import social.tsu.android.R
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn

/**
 * Edit account: the settings menu opens the account form filled from the server; a new
 * full name, confirmed with the password, is saved on the server (the form's new password stays
 * empty), and the app shows the new name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class EditAccountFragmentTest {

    @Test
    fun aNewFullNameConfirmedWithThePasswordIsSaved() {
        AndroidKeyStoreStandIn.install()
        val server = logIn("stubs/seed-account.json", "carol", "carol-secret")
        val activity = openEditAccount()

        val form = activity.currentView()
        // The form is filled from the server after it opens, so the username showing "carol" marks
        // a loaded form; only then are the email compared and the name typed.
        waitFor { form.findViewById<TextView>(R.id.username_input).text.toString() == "carol" }
        assertEquals("carol@example.com", form.findViewById<TextView>(R.id.email).text.toString())
        form.findViewById<EditText>(R.id.edit_account_full_name).setText("Carol Changed")
        form.findViewById<View>(R.id.edit_account_save).performClick()
        idle()

        // Save does not send the change yet: it opens a dialog for the password, found here as the
        // latest dialog Robolectric recorded.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_account_dialog_password)!!.setText("carol-secret")
        dialog.findViewById<View>(R.id.edit_account_dialog_confirm_button)!!.performClick()
        // The toast carries the new name, so its appearance marks the end of the save; after it,
        // the users row is read straight from the server's state.
        waitFor { ShadowToast.getTextOfLatestToast() == "Carol Changed" }
        assertEquals("Carol Changed", server.state().find("users", "username", "carol").get("full_name").asString)
    }

    @Test
    fun aTapOnThePhoneNumberLayoutOpensThePhoneUpdateScreen() {
        AndroidKeyStoreStandIn.install()
        logIn("stubs/seed-account.json", "carol", "carol-secret")
        val activity = openEditAccount()

        activity.currentView().findViewById<View>(R.id.phone_number_layout).performClick()
        idle()
        // The result is checked on the nav controller's current destination, not on a view.
        assertEquals(R.id.updateProfileFragment, MainActivity.mainNavController(activity)?.currentDestination?.id)
    }

    /** Opens the account form from the settings menu, as the user does. */
    private fun openEditAccount(): MainActivity {
        reportNetwork()
        val activity = startMainActivity()
        activity.navigateTo(R.id.userSettingsFragment)
        idle()
        // Each tap follows an idle(), so the row clicked is on the screen that has just been
        // navigated to.
        activity.currentView().findViewById<View>(R.id.settings_edit_account).performClick()
        idle()
        return activity
    }
}
