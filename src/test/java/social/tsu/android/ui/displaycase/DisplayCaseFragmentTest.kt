/*
 * Walks the display case screens on a logged-in MainActivity and checks every result in the stub
 * server's state tables. start logs in against a seed, saves the current session into the session
 * repository, reports the network and starts the activity. The helpers then navigate with the main
 * NavController, wait on the current fragment, and read views, dialogs and action sheets. Server
 * checks go through shops, productsOf and newestPost, which read the shops, shop_products and
 * posts tables as JSON objects. Only start sets server and activity, so every test calls it first.
 */
package social.tsu.android.ui.displaycase

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.chat.UserSession
import app.di.sessionRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.rows
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.displaycase.share.DisplayCaseSharePreferencesFragment
import social.tsu.android.ui.new_post.PostDraftFragment
import social.tsu.android.ui.search.SearchFragment
import social.tsu.android.ui.view.CheckBoxWithHint
import stubserver.StubServer

/**
 * The display case ("My stuff"): the own profile's button creates it, the products the
 * search finds go into it, and it is shared as a post (the feed's display case row opens it). Then the rules it rests on: the share
 * options (the three groups together are everyone) and the limit of 20 products, which sends the
 * user to review the case.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class DisplayCaseFragmentTest {

    /**
     * Both fields are set in start; any helper that uses them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    private lateinit var server: StubServer

    @Test
    fun createsTheCaseFillsItFromTheSearchAndSharesItAsAPost() {
        start("alice", "alice-secret")
        openFromTheProfile()
        // For Alice the profile button leads to the create form, while for Bob, in the next test,
        // it opens his existing case.
        waitFor { activity.currentFragment() is DisplayCaseCreateFragment }

        // The picture the app's picker hands back, a name, and the toolbar's Create.
        nav().currentBackStackEntry!!.savedStateHandle.set("RESULT_SELECTED_FILE_URI", Uri.fromFile(picture()))
        val form = activity.currentView()
        form.findViewById<EditText>(R.id.display_case_name_edit).setText("Trail kit")
        // The wait makes sure the picture handed back through the saved state handle has been
        // taken in before Create is tapped.
        waitFor { form.findViewById<View>(R.id.cover_picture).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()
        waitFor { activity.currentFragment() is DisplayCaseFragment && text(R.id.display_case_shop_name) == "Trail kit" }
        // The new shop is the last row of the shops table, and the session must allow that shop id
        // and no other.
        val shopId = shops().last().get("id").asInt
        assertEquals(listOf(shopId), UserSession.getAllowedShops())

        // Add items: the search screen shows the case's products found for the typed name; two are
        // picked, Done saves them and goes back to the case.
        activity.findViewById<View>(R.id.btnAddItems).performClick()
        waitFor { activity.currentFragment() is SearchFragment }
        activity.findViewById<EditText>(R.id.search_query).setText("hiking")
        // Moves the main looper's clock 400 ms ahead so that delayed work queued by the typing
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val results = waitFor { activity.currentView().findViewById<RecyclerView>(R.id.display_case_recycler_view) }
        // Checking the third row by name proves the list is filled before rows 0 and 2 are added;
        // the server must then store them as B000HIKE01 and B000HIKE03.
        waitFor { name(results, 2) == "Trekking poles" }
        results.getChildAt(0).findViewById<View>(R.id.product_add_button).performClick()
        results.getChildAt(2).findViewById<View>(R.id.product_add_button).performClick()
        idle()
        activity.findViewById<View>(R.id.display_case_done_button).performClick()
        // Saving is asynchronous, so the shop's rows are polled until both are stored.
        waitFor { productsOf(shopId).size == 2 }
        assertEquals(setOf("B000HIKE01", "B000HIKE03"), productsOf(shopId).toSet())
        waitFor {
            // Each attempt moves the clock 500 ms ahead so delayed UI work can run before the
            // counter is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            activity.currentFragment() is DisplayCaseFragment && text(R.id.display_case_item_counter) == "2 items"
        }

        // Its menu shares it as a post.
        activity.findViewById<View>(R.id.menuButton).performClick()
        idle()
        // The sheet item is found by its text through sheetItem, so this breaks if the string
        // resource changes.
        sheetItem(R.string.display_case_share_as_post).performClick()
        // The share flow fills the compose field first; the test waits for that and then replaces
        // the text.
        waitFor { activity.findViewById<EditText>(R.id.composePost)?.text?.isNotEmpty() == true }
        activity.findViewById<EditText>(R.id.composePost).setText("My trail kit")
        // Publishing goes through the activity's menu item. The newest post by id must then carry
        // a commerce object, and the draft screen must have closed.
        shadowOf(activity).clickMenuItem(R.id.publish_btn)
        waitFor { newestPost().has("commerce") && activity.currentFragment() !is PostDraftFragment }
        assertEquals("My trail kit", newestPost().get("content").asString)
        assertEquals("Trail kit", newestPost().getAsJsonObject("commerce").getAsJsonObject("shop").get("name").asString)

        // The main feed shows the post as a display case row, whose button opens the case.
        navigate(R.id.mainFeedFragment)
        // firstNotNullOf picks the first feed row that has a display case view, and takeIf keeps
        // it only once it reads "Visit Trail kit". waitFor then returns that view to be clicked.
        waitFor {
            rows(activity.currentView().findViewById(R.id.posts_recycler_view))
                .firstNotNullOf { it.findViewById<TextView>(R.id.post_item_view_display_case) }.takeIf { it.text == "Visit Trail kit" }
        }.performClick()
        waitFor { activity.currentFragment() is DisplayCaseFragment }
    }

    @Test
    fun theThreeGroupsTogetherShareWithEveryone() {
        start("bob", "bob-secret")
        openFromTheProfile()
        // Bob's case already exists in the seed, so the profile button opens it directly.
        waitFor { activity.currentFragment() is DisplayCaseFragment && text(R.id.display_case_shop_name) == "Bob's workshop" }
        activity.findViewById<View>(R.id.menuButton).performClick()
        idle()
        sheetItem(R.string.display_case_edit).performClick()
        waitFor { activity.currentFragment() is DisplayCaseCreateFragment }
        activity.findViewById<View>(R.id.btn_share_preferences).performClick()
        waitFor { activity.currentFragment() is DisplayCaseSharePreferencesFragment }

        // Everyone is checked: unchecking Friends leaves the other two, checking it again is everyone;
        // unchecked once more, the case is shared with followers and the people Bob follows.
        val options = activity.currentView()
        options.findViewById<View>(R.id.shareFriends).performClick()
        assertEquals(false, checked(R.id.shareEveryone))
        assertEquals(true, checked(R.id.shareFollowers))
        options.findViewById<View>(R.id.shareFriends).performClick()
        assertEquals(true, checked(R.id.shareEveryone))
        options.findViewById<View>(R.id.shareFriends).performClick()
        // Returns to the form, whose Create button sends the chosen options to the server.
        nav().popBackStack()
        waitFor { activity.currentFragment() is DisplayCaseCreateFragment }
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()
        waitFor { activity.currentFragment() is DisplayCaseFragment }
        // The save is polled on share_friends, the flag changed last, before the other flags are
        // read.
        waitFor { !shops().first().get("share_friends").asBoolean }
        val shop = shops().first()
        assertEquals(false, shop.get("share_everyone").asBoolean)
        assertEquals(true, shop.get("share_followers").asBoolean && shop.get("share_followings").asBoolean)
    }

    @Test
    fun aFullCaseSendsTheUserToReviewIt() {
        // Alice's case holds 20 products; she adds one more from Bob's case.
        val seed = JsonParser.parseString(StubServer.seed("stubs/seed-displaycase.json")).asJsonObject
        // Alice is given shop 2, her own case with sharing turned off, separate from case 1, which
        // she adds from.
        seed.getAsJsonArray("users")[0].asJsonObject.add("shop_ids", JsonParser.parseString("[2]"))
        seed.getAsJsonArray("shops").add(JsonParser.parseString("""{"id": 2, "name": "Alice's kit", "owner_id": 1, "share_disabled": true}"""))
        // The range 7..26 gives 26 − 7 + 1 = 20 catalog items and 20 shop_products rows in shop 2,
        // which fills it to the limit.
        for (i in 7..26) {
            seed.getAsJsonArray("catalog").add(JsonParser.parseString("""{"id": $i, "provider_uuid": "GEAR$i", "name": "Gear $i"}"""))
            seed.getAsJsonArray("shop_products").add(JsonParser.parseString(
                """{"id": $i, "shop_id": 2, "provider_uuid": "GEAR$i", "created_at": "2026-11-04T10:00:00Z"}"""))
        }
        start("alice", "alice-secret", seed.toString())
        navigate(R.id.currentUserProfileFragment)
        // Waits until the session lists shop 2 as Alice's before the other case is opened.
        waitFor { UserSession.getAllowedShops() == listOf(2) }
        navigate(R.id.displayCaseFragment, bundleOf("displayCaseId" to 1))
        val products = activity.currentView().findViewById<RecyclerView>(R.id.display_case_recycler_view)
        waitFor { name(products, 0) == "Trekking poles" }
        products.getChildAt(0).performClick()
        waitFor { activity.currentFragment() is DisplayCaseItemExpandedFragment }
        waitFor { activity.findViewById<View>(R.id.product_add_fab).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.product_add_fab).performClick()
        // The first dialog's positive button confirms adding the product.
        positiveButton().performClick()

        // The next dialog must show the limit-reached text; its positive button leads to the
        // review screen.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text ==
            activity.getString(R.string.display_case_dialog_limit_reached_desc) }
        positiveButton().performClick()
        waitFor { activity.currentFragment() is DisplayCaseReviewFragment && text(R.id.view_subtitle_items) == "20 items" }
        // Shop 2 still holds 20 products, so the 21st was not stored.
        assertEquals(20, productsOf(2).size)
    }

    // ---- helpers

    private fun start(username: String, password: String, seed: String = "stubs/seed-displaycase.json") {
        // logIn returns the stub server seeded with the given seed; it is kept for the state
        // checks.
        server = logIn(seed, username, password)
        // As the app's log in keeps it, with what the account may do (have a display case).
        app().component().sessionRepository().save(UserSession.getCurrentSession()!!)
        reportNetwork()
        activity = startMainActivity()
    }

    /** Taps the own profile's display case button, once it shows. */
    private fun openFromTheProfile() {
        navigate(R.id.currentUserProfileFragment)
        waitFor { activity.findViewById<View>(R.id.profile_display_case_btn)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.profile_display_case_btn).performClick()
    }

    /**
     * The non-null assertion throws if the activity has no main nav controller yet.
     */
    private fun nav(): NavController = MainActivity.mainNavController(activity)!!

    private fun navigate(id: Int, args: Bundle? = null) {
        nav().navigate(id, args)
        idle()
    }

    private fun text(id: Int) = activity.currentView().findViewById<TextView>(id).text.toString()

    /**
     * Returns null while the row at position is not there or has no product name, so it can be
     * polled inside waitFor.
     */
    private fun name(list: RecyclerView, position: Int) =
        rows(list).getOrNull(position)?.findViewById<TextView>(R.id.product_name)?.text?.toString()

    private fun checked(id: Int) = activity.currentView().findViewById<CheckBoxWithHint>(id).isChecked

    private fun positiveButton(): View {
        // Waits until the latest dialog is showing before its button is asked for.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing }
        return (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE)
    }

    /** The item of the action sheet shown last that reads [title]. */
    private fun sheetItem(title: Int): View {
        // dialog_items_container holds the sheet's rows; first throws if no TextView among them
        // matches the title.
        val items = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.dialog_items_container)
        return (0 until items.childCount).map { items.getChildAt(it) }
            .first { (it as? TextView)?.text == activity.getString(title) }
    }

    /**
     * Writes a blank 21 by 9 ARGB PNG into the cache, to serve as the file the picker returns.
     */
    private fun picture(): File = File(activity.cacheDir, "cover.png").also { file ->
        file.outputStream().use { Bitmap.createBitmap(21, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun shops(): List<JsonObject> = server.state().table("shops").map { it.asJsonObject }

    /**
     * Keeps the rows of one shop_id and maps them to provider_uuid, the product code that the
     * assertions compare.
     */
    private fun productsOf(shopId: Int): List<String> = server.state().table("shop_products")
        .map { it.asJsonObject }.filter { it.get("shop_id").asInt == shopId }.map { it.get("provider_uuid").asString }

    /**
     * The newest post is the one with the highest id; !! fails if the posts table is empty.
     */
    private fun newestPost(): JsonObject =
        server.state().table("posts").maxByOrNull { it.asJsonObject.get("id").asInt }!!.asJsonObject
}
