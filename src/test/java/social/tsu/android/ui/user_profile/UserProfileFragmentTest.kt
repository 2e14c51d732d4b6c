/*
 * Runs the main activity against a stub server seeded for alice and walks profile screens through
 * the navigation controller, checking both what the screen shows and what the server's tables hold
 * afterwards. The @Before step sets up the server, activity, nav host and controller in that
 * order. Each test then reaches its screen by a tap or a direct navigate call and polls with
 * waitFor. Views are read through screen() and text(), which look only at the current
 * destination's view, so views of other fragments are never matched.
 */
package social.tsu.android.ui.user_profile

import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import app.feed.nav.ViewIds
import stubserver.StubServer

/**
 * Profile: the own profile opens from the bottom navigation with the user's name and
 * counters, its Bank button opens the bank and its menu button the settings; another user's
 * profile follows that user on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class UserProfileFragmentTest {

    /**
     * The stub server returned by logIn; tests read its tables to see what the app stored.
     */
    private lateinit var server: StubServer
    private lateinit var activity: MainActivity
    /**
     * screen() reads the current destination's view from this host's child fragment manager.
     */
    private lateinit var host: NavHostFragment
    private lateinit var nav: NavController

    @Before
    fun logIn() {
        // Runs before startMainActivity, so the activity is created after the seed and alice's
        // login are set up.
        server = logIn("stubs/seed-profile.json", "alice", "secret")
        activity = startMainActivity()
        // first() takes the first NavHostFragment among the activity's fragments and throws if
        // there is none.
        host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        nav = host.navController
        idle()
    }

    @Test
    fun ownProfileShowsTheUserAndOpensBankAndSettings() {
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        // Polls rather than idling once: the test waits until the profile has bound alice's
        // username.
        waitFor { text(R.id.profile_username) == "@alice" }
        assertEquals(R.id.currentUserProfileFragment, nav.currentDestination?.id)
        // Both counts come from the seed: one friend and one follower for alice.
        assertEquals("1", text(R.id.profile_friends_count_value))
        assertEquals("1", text(R.id.profile_followers_count_value))
        assertEquals(View.VISIBLE, screen().findViewById<View>(R.id.profile_bank_btn).visibility)

        screen().findViewById<View>(R.id.profile_bank_btn).performClick()
        idle()
        assertEquals(R.id.bankAccountFragment, nav.currentDestination?.id)

        // Back on the profile, the wait repeats so its view is bound again before the menu item is
        // sent.
        nav.popBackStack()
        waitFor { text(R.id.profile_username) == "@alice" }
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItemHome)
        idle()
        assertEquals(R.id.userSettingsFragment, nav.currentDestination?.id)
    }

    @Test
    fun anotherUsersProfileFollowsThem() {
        openProfile(3, "@cleo")
        val follow = screen().findViewById<TextView>(R.id.profile_follow_btn)
        // Waits for the button to be visible and enabled before reading its label.
        waitFor { follow.visibility == View.VISIBLE && follow.isEnabled }
        assertEquals("Follow", follow.text.toString())

        follow.performClick()
        waitFor { follow.text.toString() == "Following" }
        // The row must run from alice (1) to cleo (3); a row with the ids swapped would not match.
        assertTrue(server.state().table("follows").any {
            it.asJsonObject["user_id"].asInt == 1 && it.asJsonObject["other_id"].asInt == 3
        })
    }

    /** A user who asked to be friends shows "Respond"; tapping it accepts, and they are friends. */
    @Test
    fun friendRequestFromThatUserIsAcceptedFromTheirProfile() {
        openProfile(3, "@cleo")
        val friend = screen().findViewById<TextView>(R.id.profile_friend_btn)
        waitFor { friend.visibility == View.VISIBLE && friend.text.toString() == "Respond" }

        friend.performClick()
        waitFor { friend.text.toString() == "Friends" && friend.isEnabled }
        // Comparing the two ids as sets accepts the friendship row whichever way round they are
        // stored.
        assertTrue(server.state().table("friendships").any {
            val r = it.asJsonObject
            setOf(r["user_id"].asInt, r["other_id"].asInt) == setOf(1, 3)
        })
        assertEquals(View.VISIBLE, screen().findViewById<View>(R.id.profile_message_btn).visibility)
    }

    /** A user alice blocked shows the blocked profile with Unblock; confirming unblocks them on the server. */
    @Test
    fun blockedUsersProfileOffersUnblock() {
        openProfile(4, "@dan")
        val unblock = screen().findViewById<TextView>(R.id.profile_unblock_btn)
        waitFor { unblock.visibility == View.VISIBLE && unblock.isEnabled }
        assertEquals("Unblock", unblock.text.toString())
        // While the profile is blocked, its posts list is gone entirely, not just empty.
        assertEquals(View.GONE, screen().findViewById<View>(R.id.profile_posts_list).visibility)

        unblock.performClick()
        idle()
        // The Unblock tap opens a confirmation, and the newest dialog is cast to AlertDialog to
        // press its positive button.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { unblock.visibility == View.GONE }
        // Passes only if no block row names user 4 as other_id.
        assertTrue(server.state().table("blocks").none { it.asJsonObject["other_id"].asInt == 4 })
    }

    /** Reporting a user for copyright infringement opens the copyright form for that user. */
    @Test
    fun copyrightReportOpensTheForm() {
        openProfile(3, "@cleo")
        screen().findViewById<View>(R.id.profile_other_actions).performClick()
        idle()
        // The actions dialog lays its items out as children of this container; Report is found by
        // its text, and first throws if no item matches.
        val items = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.LinearLayout>(R.id.dialog_items_container)
        (0 until items.childCount).map { items.getChildAt(it) }.first { (it as? TextView)?.text == "Report" }.performClick()
        idle()
        val reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        reasons.listView.performItemClick(null, 4, 4L)
        idle()
        assertEquals(R.id.copyrightInfringementFragment, nav.currentDestination?.id)
        // The form's url argument carries cleo's id 3 as post_id, followed by firstname.
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getString("url")!!.contains("post_id=3&firstname="))
    }

    /** Badges: the own profile's badge opens the badges, and a tier its progress (UserApi.getBadgeInfo). */
    @Test
    fun badgeOpensTheBadgesAndATiersProgress() {
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        waitFor { text(R.id.profile_badge_label) == "Gold" }
        screen().findViewById<View>(R.id.profile_badge).performClick()
        idle()
        assertEquals(R.id.earnBadgeFragment, nav.currentDestination?.id)

        // Gold is earned, so platinum is the tier in progress: its bars show alice's activity.
        screen().findViewById<View>(R.id.platinumBadgeLayout).performClick()
        idle()
        assertEquals(R.id.badgeDetailFragment, nav.currentDestination?.id)
        // Each bar reads done/target, for example 12 says out of 21.
        waitFor { text(ViewIds.activeSaysText) == "12/21" }
        assertEquals("40/100", text(ViewIds.supportsText))
        assertEquals("2/500", text(ViewIds.networkText))
    }

    /** Invite: the QR code screen draws the invite link as a code that reads back as the link. */
    @Test
    fun qrCodeHoldsTheInviteLink() {
        // Navigating with the generated directions passes the link and username straight to the QR
        // screen, without going through the invite screen.
        val link = "https://join.displaysocial.com/alice"
        nav.navigate(invitefriends.InviteFriendsFragmentDirections.actionToOpenQrCode(link, "alice", ""))
        waitFor { text(R.id.username) == "@alice" }
        val image = screen().findViewById<android.widget.ImageView>(R.id.qr_code_image_view)
        val bitmap = (image.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        // getPixels fills one ARGB int per pixel row by row, with stride equal to the width, the
        // layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // decode throws if no QR code is found, which fails the test.
        val read = com.google.zxing.qrcode.QRCodeReader()
            .decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(source)))
        assertEquals(link, read.text)
    }

    private object RoboMenuItemHome : org.robolectric.fakes.RoboMenuItem(android.R.id.home)

    /** Opens the profile of the user with [userId] and waits until it shows [username]. */
    private fun openProfile(userId: Int, username: String) {
        nav.navigate(R.id.userProfileFragment, android.os.Bundle().apply { putInt("userId", userId) })
        waitFor { text(R.id.profile_username) == username }
    }

    /**
     * Throws if no primary navigation fragment is set or it has no view yet.
     */
    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * Gives an empty string when the view is missing or its text is null, so waitFor conditions
     * stay false instead of throwing.
     */
    private fun text(id: Int): String = screen().findViewById<TextView>(id)?.text?.toString().orEmpty()

}
