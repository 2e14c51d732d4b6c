package social.tsu.android.ui.user_profile.about

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.chat.UserSession
import org.junit.After
import org.junit.Before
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
 * What the about page editors' tests share: the signed-in user's own about page, reached the way a
 * user does (the profile, then its "show more"), and the visible views of the whole screen.
 */
class OwnAboutPage(private val activity: MainActivity) {

    /** Opens the about page and waits until the header titled [header] offers its edit button. */
    fun open(header: String) {
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        waitFor { visible(R.id.profile_show_more_container) != null }
        // a tap before the profile has bound its user does nothing: tap until the about page opens
        waitFor { destination() == R.id.userAboutFragment || false.also { visible(R.id.profile_show_more_container)?.performClick() } }
        waitFor { headerEdit(header) != null }
    }

    fun host() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()

    fun destination() = host().navController.currentDestination?.id

    fun views(): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    fun visible(id: Int) = views().firstOrNull { it.id == id }

    fun withText(text: String) = views().firstOrNull { it is TextView && it.text.toString() == text }

    /** The edit button of the about page's header with that title. */
    fun headerEdit(title: String): View? {
        val header = views().firstOrNull { it.id == R.id.about_item_header && (it as TextView).text == title } ?: return null
        return (header.parent as ViewGroup).findViewById(R.id.about_item_edit)
    }

    /** Runs the main looper, the screen laid out tall, until [condition] holds; fails after 30 s, and after [millis] only returns. */
    fun waitFor(millis: Long = 30_000, condition: () -> Boolean) {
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

/** The about page editors' tests: alice (seed-profile) logged in, MainActivity started, her [page]. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
abstract class OwnAboutPageTest {

    protected lateinit var server: StubServer
    protected lateinit var activity: MainActivity
    protected lateinit var page: OwnAboutPage

    @Before
    fun logIn() {
        server = logIn("stubs/seed-profile.json", "alice", "secret")
        reportNetwork()
        activity = startMainActivity()
        page = OwnAboutPage(activity)
    }

    /** The session keeps the profile this test loaded: a later test's user may have the same id. */
    @After
    fun logOut() = UserSession.clear()

    /** The text of the visible view with that id, or null. */
    protected fun text(id: Int) = (page.visible(id) as? TextView)?.text?.toString()
}
