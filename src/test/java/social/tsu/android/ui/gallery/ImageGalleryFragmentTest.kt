package social.tsu.android.ui.gallery

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import com.rd.PageIndicatorView
import org.junit.Assert.assertEquals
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
import social.tsu.android.ui.view.CustomViewPager
import stubserver.StubServer

/**
 * Job 23: tapping a post's picture in the main feed opens it full screen (ImageGalleryFragment),
 * loaded from the server; the close button goes back to the feed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class ImageGalleryFragmentTest {

    private lateinit var activity: MainActivity

    @Before
    fun openFeed() {
        StubServer.forTests(StubServer.seed("stubs/seed-feed.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi()
            .login(LoginRequest("alice", "alice-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun thePictureOpensFullScreenAndCloses() {
        val feed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor { layout(feed); feed.childCount == 3 }
        feed.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.post_item_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.imageGalleryFragment, navController.currentDestination?.id)

        val pager = activity.findViewById<CustomViewPager>(R.id.images_view_pager)
        layout(activity.window.decorView)
        assertEquals(1, pager.adapter?.count)
        waitFor { layout(pager); ((pager.getChildAt(0) as? ImageView)?.drawable) != null }
        assertEquals(View.GONE, activity.findViewById<PageIndicatorView>(R.id.gallery_images_indicator).visibility)

        activity.findViewById<View>(R.id.btn_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFeedFragment, navController.currentDestination?.id)
    }

    private fun layout(view: View): Boolean {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return true
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the expected state did not arrive")
    }
}
