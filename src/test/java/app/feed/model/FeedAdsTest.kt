package app.feed.model

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.show
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.post_feed.main.MainFeedFragment

/**
 * Job 24: the main feed shows an ad (the ad service's placeholder banner) after every four posts,
 * and only where posts follow it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class FeedAdsTest {

    @Before
    fun signIn() {
        logIn("stubs/seed-feed-ads.json", "alice", "alice-secret")
    }

    @Test
    fun anAdFollowsEveryFourPosts() {
        val fragment = MainFeedFragment()
        show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)

        // Six posts: four, the ad, two more.
        waitFor { (list.adapter?.itemCount ?: 0) == 7 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        val ad = (0 until list.childCount).map { list.getChildAt(it) }[4]
        val banner = ad.findViewById<FrameLayout>(R.id.banner_ad_frame)
        waitFor { banner.childCount == 1 }
        val placeholder = (banner.getChildAt(0) as AdManagerAdView).getChildAt(0) as TextView
        assertEquals("Ad", placeholder.text.toString())
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue((list.getChildAt(5) as ViewGroup).findViewById<View>(R.id.post_item_content) != null)
    }
}
