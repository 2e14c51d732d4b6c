package social.tsu.android.ui.user_profile.about.edit.favorite_communities

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import social.tsu.android.R
import social.tsu.android.ui.user_profile.about.OwnAboutPageTest

/**
 * Favourite communities: the about page's Favorite communities header opens the editor;
 * its add row lists the user's communities, filtered by the search; a picked one is added, and
 * Save stores it on the server and the about page shows it.
 */
class FavoriteCommunityFragmentTest : OwnAboutPageTest() {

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

    @Test
    fun aSecondTapOnSaveWhileSavingLeavesTheAboutPageOpen() {
        page.open("Favorite communities")
        page.headerEdit("Favorite communities")!!.performClick()
        page.waitFor { page.destination() == R.id.favoriteCommunityFragment && page.visible(R.id.favoriteCommunityAddText) != null }
        page.visible(R.id.favoriteCommunityAddText)!!.performClick()
        page.waitFor { page.destination() == R.id.favoriteCommunityAddFragment && text(R.id.communityName) != null }
        page.visible(R.id.communityButton)!!.performClick()
        page.waitFor { page.destination() == R.id.favoriteCommunityFragment && names().size == 1 }

        val picked = names().single()
        // a disabled button takes no tap
        val save = activity.findViewById<View>(R.id.toolbar_text_btn)
        repeat(2) { if (save.isEnabled) save.performClick() }
        Thread.sleep(1000) // the server answers before the app handles an answer
        page.waitFor { page.destination() == R.id.userAboutFragment && page.withText(picked) != null }
        page.waitFor(3000) { false }
        assertEquals(R.id.userAboutFragment, page.destination())
    }

    private fun names() = page.views().filter { it.id == R.id.communityName }.map { (it as TextView).text.toString() }
}
