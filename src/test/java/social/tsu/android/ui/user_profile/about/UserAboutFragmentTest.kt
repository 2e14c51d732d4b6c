package social.tsu.android.ui.user_profile.about

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.chat.UserSession
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.testing.showDestination
import stubserver.StubServer

/**
 * About page: the page lists what the user filled in; a private detail shows only on
 * one's own about page, and only there do the headers offer editing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class UserAboutFragmentTest {

    private val bob = UserProfileParams(
        id = 2, username = "bob", fullName = "Bob Builder", bio = "I build things",
        birthday = "1990-04-01", isBirthdayPrivate = true, languages = "English, French"
    )

    @After
    fun tearDown() {
        UserSession.currentUserId = null
        // The own page's reload left bob's profile in the session: a later test's user may have his id.
        UserSession.clear()
    }

    @Test
    fun privateDetailsAndEditingOnlyOnOwnPage() {
        UserSession.currentUserId = 1
        val other = open(bob)
        assertTrue("English, French" in texts(other))
        assertTrue("I build things" in texts(other))
        assertFalse("1990-04-01" in texts(other))
        assertFalse(visibleIds(other).contains(R.id.about_item_edit))

        // The own page loads the profile again from the server: bob as the seed has him.
        StubServer.forTests(StubServer.seed("stubs/seed-profile.json"))
        UserSession.currentUserId = 2
        val own = open(bob)
        assertTrue("1990-04-01" in texts(own))
        assertTrue(visibleIds(own).contains(R.id.about_item_edit))
    }

    private fun open(params: UserProfileParams): View {
        val host = showDestination(R.id.userAboutFragment, bundleOf("profileInfo" to params))
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 20000)
        return view
    }

    private fun walk(view: View, out: MutableList<View>) {
        if (view.visibility != View.VISIBLE) return
        out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), out)
    }

    private fun texts(root: View) = ArrayList<View>().also { walk(root, it) }
        .filterIsInstance<TextView>().map { it.text.toString() }

    private fun visibleIds(root: View) = ArrayList<View>().also { walk(root, it) }.map { it.id }
}
