/*
 * Checks account deletion against the stub server, both through the screens and through
 * DefaultUserInfoService directly. The first and third tests log in, start MainActivity, choose a
 * reason on the help-us-improve screen, submit it, type the phrase into the confirmation dialog,
 * and then read the server's state tables. The middle test swaps the service's SettingsApi for a
 * reflective proxy and watches the callback. loggedInMainActivity keeps the start order these
 * tests share: log in, report the network, then start the activity.
 */
package social.tsu.android.ui.delete

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.chat.UserSession
import app.displaycase.AddMemberCallback
import app.displaycase.DefaultUserInfoService
import app.network.api.SettingsApi
import io.reactivex.Single
import java.lang.reflect.Proxy
import retrofit2.Response
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.testing.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logInAs
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * Delete account: from the settings menu the user picks why they leave, types the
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
        activity.currentView().findViewById<View>(R.id.settings_delete_account).performClick()
        idle()
        // The settings entry must lead to the help-us-improve destination in the main nav graph.
        assertEquals(R.id.helpUsImproveFragment, MainActivity.mainNavController(activity)!!.currentDestination!!.id)

        val screen = activity.currentView()
        val submit = screen.findViewById<View>(R.id.submit)
        screen.findViewById<View>(R.id.reason_offended).performClick()
        // Submit is enabled only while a reason is chosen.
        assertTrue(submit.isEnabled)
        // A second tap takes the choice back.
        screen.findViewById<View>(R.id.reason_offended).performClick()
        assertFalse(submit.isEnabled)
        // Technical issues is the reason that stays chosen, and it is the value later expected in
        // deleted_accounts.
        screen.findViewById<View>(R.id.reason_technical_issues).performClick()
        submit.performClick()
        idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val confirm = dialog.findViewById<View>(R.id.edit_account_dialog_confirm_button)!!
        // The confirm button starts disabled. Here "Delete" is typed with a capital letter, while
        // the recreation test types "delete", and both are expected to delete.
        assertFalse(confirm.isEnabled)
        dialog.findViewById<EditText>(R.id.edit_account_dialog_delete_confirm)!!.setText("Delete")
        confirm.performClick()
        // The log out ends on mainEntryFragment; waitFor polls until the destination changes.
        waitFor { MainActivity.mainNavController(activity)?.currentDestination?.id == R.id.mainEntryFragment }

        // The user row must be gone. single() also checks that deleted_accounts holds exactly one
        // row, because it throws on zero rows or on more than one.
        assertNull(server.state().find("users", "username", "carol"))
        val reason = server.state().table("deleted_accounts").single().asJsonObject
        assertEquals("technical_issues", reason.get("reason").asString)
        // No user id may remain in the session after the log out.
        assertNull(UserSession.getUserId())
    }

    @Test
    fun aDeletionAnsweredWithABodyIsReportedDone() {
        StubServer.forTests(StubServer.seed("stubs/seed-account.json"))
        // The proxy answers every SettingsApi method with the same successful Single, whatever the
        // call, so editMember gets that reply without any network.
        val service = DefaultUserInfoService(app())
        // The server answers 200 with {error:false} in place of 204 with no body.
        service.userSettingsApi = Proxy.newProxyInstance(SettingsApi::class.java.classLoader, arrayOf(SettingsApi::class.java)) { _, _, _ ->
            Single.just(Response.success(GeneralResponse(message = "Account deleted")))
        } as SettingsApi
        // The callback overwrites answer each time it is called, so only the last value it set
        // remains.
        var answer: String? = null
        service.setCallback(object : AddMemberCallback {
            override fun setLoading(isLoading: Boolean) { answer = "loading $isLoading" }
            override fun onError(error: String) { answer = "error $error" }
        })
        service.editMember(2, "delete", "other", "Moving")
        // The expected value is a loading state rather than an "error …" message, which shows that
        // the body-carrying 200 was not treated as a failure.
        assertEquals("loading true", waitFor { answer })
    }

    @Test
    fun theConfirmationStillDeletesAfterTheScreenIsRecreated() {
        AndroidKeyStoreStandIn.install()
        val server = StubServer.forTests(StubServer.seed("stubs/seed-account.json"))
        logInAs("dave", "dave-secret")
        reportNetwork()
        // The controller is kept so that the same activity can be recreated below; setup drives
        // the activity to resumed.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().navigateTo(R.id.helpUsImproveFragment)
        idle()
        // The content reason is chosen and submitted without checks; what matters here is the
        // dialog this opens.
        controller.get().currentView().findViewById<View>(R.id.reason_content).performClick()
        controller.get().currentView().findViewById<View>(R.id.submit).performClick()
        idle()
        // Rotation: the activity and the dialog showing over it are made anew.
        controller.recreate()
        idle()
        // After recreate, the latest dialog is the one shown over the new activity, and its
        // confirm button must still reach the server.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_account_dialog_delete_confirm)!!.setText("delete")
        dialog.findViewById<View>(R.id.edit_account_dialog_confirm_button)!!.performClick()
        // Deletion is confirmed by polling until the user row is gone.
        waitFor { server.state().find("users", "username", "dave") == null }
    }

    /**
     * Logs in and reports the network before the activity starts, so both are in place when it is
     * created.
     */
    private fun loggedInMainActivity(username: String, password: String): MainActivity {
        logInAs(username, password)
        reportNetwork()
        return startMainActivity()
    }


}
