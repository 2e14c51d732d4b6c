package social.tsu.android.ui.user_profile.about.edit.top_friend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.chat.UserSession
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * Job 33 (top friends): the about page's Top friends header opens the editor; its add row searches
 * the user's friends, a found friend is added, and Save stores the top friends on the server and
 * the about page shows them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class ObleTroFragmentTest {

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
    fun addsAFriendToTheTopFriends() {
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        waitFor { visible(R.id.profile_show_more_container) != null }
        visible(R.id.profile_show_more_container)!!.performClick()
        waitFor { destination() == R.id.userAboutFragment && headerEdit("Top friends") != null }
        headerEdit("Top friends")!!.performClick()
        waitFor { destination() == R.id.obleTroFragment && visible(R.id.topFriendAddText) != null }
        visible(R.id.topFriendAddText)!!.performClick()
        waitFor { destination() == R.id.topFriendAddFragment }

        // Only friends are found: cleo is not alice's friend, bob is.
        (visible(R.id.searchViewTopFriend) as EditText).setText("cleo")
        waitFor(2_000) { false }
        assertEquals(null, visible(R.id.add))
        (visible(R.id.searchViewTopFriend) as EditText).setText("bo")
        waitFor { visible(R.id.add) != null }
        visible(R.id.add)!!.performClick()
        waitFor { destination() == R.id.obleTroFragment && text(R.id.topFriendName) == "Bob Builder" }
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()

        waitFor { destination() == R.id.userAboutFragment && text(R.id.top_friend_name) == "Bob Builder" }
        val topFriends = server.state().byId("users", 1).getAsJsonArray("top_friends")
        assertEquals(listOf("bob"), topFriends.map { it.asJsonObject.get("username").asString })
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

    private fun text(id: Int) = (visible(id) as? TextView)?.text?.toString()

    /** The edit button of the about page's header with that title. */
    private fun headerEdit(title: String): View? {
        val header = views().firstOrNull { it.id == R.id.about_item_header && (it as TextView).text == title } ?: return null
        return (header.parent as ViewGroup).findViewById(R.id.about_item_edit)
    }

    private fun waitFor(millis: Long = 30_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        val root = activity.window.decorView
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 20000)
            if (condition()) return
            Thread.sleep(20)
        }
        if (millis == 30_000L) throw AssertionError("timed out")
    }
}
