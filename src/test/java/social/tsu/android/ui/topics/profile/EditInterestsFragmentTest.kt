package social.tsu.android.ui.topics.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.chat.UserSession
import app.di.loginApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
        server = StubServer.forTests(StubServer.seed("stubs/seed-profile.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi().login(LoginRequest("alice", "secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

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

        waitFor { destination() == R.id.interestsFragment && withText("\ud83c\udf70 Baking") != null }
        val interests = server.state().byId("users", 1).getAsJsonArray("interests").map { it.asJsonObject.get("name").asString }
        assertEquals(listOf("Hiking", "Baking"), interests)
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
