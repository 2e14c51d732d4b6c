package social.tsu.android.ui.user_profile.about.edit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.chat.UserSession
import app.profile.edit2.ProfileEditViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * Job 31 (edit about): from the own about page the basic info editor picks a gender from the
 * server's list and a new bio; saving stores them on the server and the about page shows them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class AboutBasicInfoEditFragmentTest {

    private lateinit var server: StubServer
    private lateinit var activity: MainActivity

    @Before
    fun logIn() {
        server = logIn("stubs/seed-profile.json", "alice", "secret")
        reportNetwork()
        activity = startMainActivity()
    }

    /** The session keeps the profile this test loaded: a later test's user may have the same id. */
    @After
    fun logOut() = UserSession.clear()

    @Test
    fun savesGenderAndBioFromTheAboutPage() {
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        waitFor { visible(R.id.profile_show_more_container) != null }
        visible(R.id.profile_show_more_container)!!.performClick()
        waitFor { destination() == R.id.userAboutFragment && headerEdit("Basic info") != null }
        headerEdit("Basic info")!!.performClick()
        waitFor { destination() == R.id.aboutBasicInfoEditFragment }

        visible(R.id.gender_field)!!.performClick()
        waitFor { withText("Non-binary") != null }
        withText("Non-binary")!!.performClick()
        waitFor { destination() == R.id.aboutBasicInfoEditFragment && (visible(R.id.gender_field) as? TextView)?.text.toString() == "Non-binary" }
        (visible(R.id.intro_field) as EditText).setText("Painter, hiker and baker")
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()

        waitFor { destination() == R.id.userAboutFragment && withText("Non-binary") != null }
        assertTrue(withText("Painter, hiker and baker") != null)
        val alice = server.state().byId("users", 1)
        assertEquals("Non-binary", alice.get("gender").asString)
        assertEquals("Painter, hiker and baker", alice.get("bio").asString)
    }

    /** The languages editor's rule: a known language, not yet chosen, while the list stays under 120 characters. */
    @Test
    fun addsOnlyKnownNewLanguagesWithinTheLimit() {
        val model = ProfileEditViewModel(RuntimeEnvironment.getApplication() as TsuApplication)
        assertTrue(model.addLanguage("english"))
        assertFalse(model.addLanguage("english"))
        assertFalse(model.addLanguage("klingonese"))
        val more = model.languages.distinct().filter { it.isNotBlank() && it != "english" }
        var added = 1
        for (language in more) if (model.addLanguage(language)) added++
        assertTrue(model.selectedLanguages.joinToString(",").length < 120)
        assertEquals(added, model.selectedLanguages.size)
        assertTrue(added < more.size)
    }

    private fun destination() = host().navController.currentDestination?.id

    private fun host() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()

    private fun views(): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun visible(id: Int) = views().firstOrNull { it.id == id }

    private fun withText(text: String) = views().firstOrNull { it is TextView && it.text.toString() == text }
        ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: v }

    /** The edit button of the about page's header with that title. */
    private fun headerEdit(title: String): View? {
        val header = views().firstOrNull { it.id == R.id.about_item_header && (it as TextView).text == title } ?: return null
        return (header.parent as ViewGroup).findViewById(R.id.about_item_edit)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        val root = activity.window.decorView
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 20000)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
