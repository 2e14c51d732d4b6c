/*
 * Drives alice's own about page into its basic info and contacts editors with OwnAboutPageTest's
 * page helper, makes the edits and taps Save, then checks the about page and the users row on the
 * stub server. One test calls the profile edit view model directly to check the languages rule.
 * The local withText differs from the page's version: it returns the nearest clickable ancestor of
 * the matching text, so a tap on a list row reaches that row's handler.
 */
package social.tsu.android.ui.user_profile.about.edit

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.profile.edit2.ProfileEditViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.ui.user_profile.about.OwnAboutPageTest

/**
 * Edit about: from the own about page the basic info editor picks a gender from the
 * server's list and a new bio; saving stores them on the server and the about page shows them.
 */
class AboutBasicInfoEditFragmentTest : OwnAboutPageTest() {

    @Test
    fun savesGenderAndBioFromTheAboutPage() {
        page.open("Basic info")
        page.headerEdit("Basic info")!!.performClick()
        page.waitFor { page.destination() == R.id.aboutBasicInfoEditFragment }

        page.visible(R.id.gender_field)!!.performClick()
        // The gender choices are the server's list, so the test waits until they appear.
        page.waitFor { withText("Non-binary") != null }
        withText("Non-binary")!!.performClick()
        // Picking closes the list; the test waits both to be back in the editor and for the field
        // to show the choice.
        page.waitFor { page.destination() == R.id.aboutBasicInfoEditFragment && (page.visible(R.id.gender_field) as? TextView)?.text.toString() == "Non-binary" }
        (page.visible(R.id.intro_field) as EditText).setText("Painter, hiker and baker")
        // The toolbar text button is Save, which returns to the about page.
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()

        page.waitFor { page.destination() == R.id.userAboutFragment && withText("Non-binary") != null }
        assertTrue(withText("Painter, hiker and baker") != null)
        val alice = server.state().byId("users", 1)
        assertEquals("Non-binary", alice.get("gender").asString)
        assertEquals("Painter, hiker and baker", alice.get("bio").asString)
    }

    @Test
    fun aPickedBirthdayStaysPrivate() {
        page.open("Basic info")
        page.headerEdit("Basic info")!!.performClick()
        // The seed has the birthday private; the wait also ensures the editor is bound before the
        // picker opens.
        page.waitFor { page.destination() == R.id.aboutBasicInfoEditFragment && text(R.id.birthday_privacy_btn) == "Private" }

        page.visible(R.id.birthday_field)!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        page.waitFor { text(R.id.birthday_field)?.startsWith("Feb 01, ") == true }
        assertEquals("Private", text(R.id.birthday_privacy_btn))
    }

    @Test
    fun movingBetweenContactFieldsKeepsTheirPrivacy() {
        page.open("Contacts")
        page.headerEdit("Contacts")!!.performClick()
        page.waitFor { page.destination() == R.id.aboutContactsEditFragment }
        page.visible(R.id.edit_email)!!.requestFocus()
        page.visible(R.id.edit_phone)!!.requestFocus()
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()
        page.waitFor { page.destination() == R.id.userAboutFragment }
        // Asserting false against the nullable value also fails if the field is absent.
        assertEquals(false, server.state().byId("users", 1).get("is_phone_private")?.asBoolean)
    }

    /** The languages editor's rule: a known language, not yet chosen, while the list stays under 120 characters. */
    @Test
    fun addsOnlyKnownNewLanguagesWithinTheLimit() {
        val model = ProfileEditViewModel(RuntimeEnvironment.getApplication() as TsuApplication)
        // addLanguage returns true only when it adds; the repeat and the unknown name return
        // false.
        assertTrue(model.addLanguage("english"))
        assertFalse(model.addLanguage("english"))
        assertFalse(model.addLanguage("klingonese"))
        // Candidates are every known, non-blank language except english, each taken once.
        val more = model.languages.distinct().filter { it.isNotBlank() && it != "english" }
        var added = 1
        // added starts at 1 for english and counts each accepted language.
        for (language in more) if (model.addLanguage(language)) added++
        assertTrue(model.selectedLanguages.joinToString(",").length < 120)
        // Each true return added exactly one entry.
        assertEquals(added, model.selectedLanguages.size)
        // Since every candidate is known and new, a rejection here can only come from the length
        // limit.
        assertTrue(added < more.size)
    }

    /**
     * Walks from the text view up through its parents and falls back to the text view when no
     * ancestor has a click listener.
     */
    private fun withText(text: String) = page.views().firstOrNull { it is TextView && it.text.toString() == text }
        ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: v }
}
