package social.tsu.android.ui.user_profile.about.edit.favorite_communities

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.chat.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.user_profile.about.OwnAboutPage
import stubserver.StubServer

/**
 * Job 33 (favourite communities): the about page's Favorite communities header opens the editor;
 * its add row lists the user's communities, filtered by the search; a picked one is added, and
 * Save stores it on the server and the about page shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class FavoriteCommunityFragmentTest {

    private lateinit var server: StubServer
    private lateinit var activity: MainActivity
    private lateinit var page: OwnAboutPage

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

    @Test
    fun addsAFavoriteCommunity() {
        page.open("Favorite communities")
        page.headerEdit("Favorite communities")!!.performClick()
        page.waitFor { page.destination() == R.id.favoriteCommunityFragment && page.visible(R.id.favoriteCommunityAddText) != null }
        page.visible(R.id.favoriteCommunityAddText)!!.performClick()
        page.waitFor { page.destination() == R.id.favoriteCommunityAddFragment && text(R.id.communityName) != null }

        // Only alice's communities are offered (not Chess Night), those matching the search.
        assertEquals(listOf("Trail Runners", "Watercolor Club"), names())
        (page.visible(R.id.searchViewCommunity) as EditText).setText("water")
        page.waitFor { names() == listOf("Watercolor Club") }
        page.visible(R.id.communityButton)!!.performClick()
        page.waitFor { page.destination() == R.id.favoriteCommunityFragment && names() == listOf("Watercolor Club") }
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()

        page.waitFor { page.destination() == R.id.userAboutFragment && page.withText("Watercolor Club") != null }
        val favorites = server.state().byId("users", 1).getAsJsonArray("favorite_communities")
        assertEquals(listOf("Watercolor Club"), favorites.map { it.asJsonObject.get("name").asString })
    }

    private fun names() = page.views().filter { it.id == R.id.communityName }.map { (it as TextView).text.toString() }

    private fun text(id: Int) = (page.visible(id) as? TextView)?.text?.toString()
}
