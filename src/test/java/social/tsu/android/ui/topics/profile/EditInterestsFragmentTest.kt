package social.tsu.android.ui.topics.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.chat.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.serverQuietFor
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * Job 32 (interests): the about page's Interests header opens the user's interests, whose Edit
 * opens the editor; Save is on only while the choice differs from the saved one, and saving stores
 * the chosen topics on the server and shows them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class EditInterestsFragmentTest {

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
    fun addsATopicToTheInterests() {
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        waitFor { visible(R.id.profile_show_more_container) != null }
        visible(R.id.profile_show_more_container)!!.performClick()
        waitFor { destination() == R.id.userAboutFragment && headerEdit("Interests") != null }
        headerEdit("Interests")!!.performClick()
        waitFor { destination() == R.id.interestsFragment }
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()
        waitFor { destination() == R.id.editInterestsFragment && withText("\ud83c\udf70 Baking") != null }

        val save = visible(R.id.toolbar_save_button)!!
        assertFalse(save.isEnabled)
        withText("\ud83c\udf70 Baking")!!.performClick()
        waitFor { true }
        assertTrue(save.isEnabled)
        withText("\ud83c\udf70 Baking")!!.performClick()
        waitFor { true }
        assertFalse(save.isEnabled)
        withText("\ud83c\udf70 Baking")!!.performClick()
        save.performClick()

        waitFor { destination() == R.id.interestsFragment && serverQuietFor(300) }
        val interests = server.state().byId("users", 1).getAsJsonArray("interests").map { it.asJsonObject.get("name").asString }
        assertEquals(listOf("Hiking", "Baking"), interests)
        // The about page shows the saved interests.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { destination() == R.id.userAboutFragment && withText("\ud83c\udf70 Baking") != null }
    }

    private fun destination() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .first().navController.currentDestination?.id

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
