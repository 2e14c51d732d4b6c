package social.tsu.android.ui.user_profile.about.edit.top_friend

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import social.tsu.android.R
import social.tsu.android.ui.user_profile.about.OwnAboutPageTest

/**
 * Top friends: the about page's Top friends header opens the editor; its add row searches
 * the user's friends, a found friend is added, and Save stores the top friends on the server and
 * the about page shows them.
 */
class ObleTroFragmentTest : OwnAboutPageTest() {

    @Test
    fun addsAFriendToTheTopFriends() {
        page.open("Top friends")
        page.headerEdit("Top friends")!!.performClick()
        page.waitFor { page.destination() == R.id.obleTroFragment && page.visible(R.id.topFriendAddText) != null }
        page.visible(R.id.topFriendAddText)!!.performClick()
        page.waitFor { page.destination() == R.id.topFriendAddFragment }

        // Only friends are found: cleo is not alice's friend, bob is.
        (page.visible(R.id.searchViewTopFriend) as EditText).setText("cleo")
        page.waitFor(2_000) { false }
        assertEquals(null, page.visible(R.id.add))
        (page.visible(R.id.searchViewTopFriend) as EditText).setText("bo")
        page.waitFor { page.visible(R.id.add) != null }
        page.visible(R.id.add)!!.performClick()
        page.waitFor { page.destination() == R.id.obleTroFragment && text(R.id.topFriendName) == "Bob Builder" }
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()

        page.waitFor { page.destination() == R.id.userAboutFragment && text(R.id.top_friend_name) == "Bob Builder" }
        val topFriends = server.state().byId("users", 1).getAsJsonArray("top_friends")
        assertEquals(listOf("bob"), topFriends.map { it.asJsonObject.get("username").asString })
    }
}
