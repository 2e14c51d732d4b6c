/*
 * Checks how AdInjectingAdapter places ads among an inner adapter's items. The inner count is
 * changed between assertions without notifying anyone, and the wrapper's count follows at once, so
 * the wrapper reads the inner count on each call. Positions are mapped in both directions, and a
 * wrapper with no page source adds nothing.
 */
package app.feed.model

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.ads.PostPageSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The rule the feed ads rest on: an ad after every four items, never after the last one, and the
 * items' positions shifted past the ads before them.
 */
@RunWith(RobolectricTestRunner::class)
class AdInjectingAdapterTest {

    /**
     * Inner adapter whose count is set by hand; its rows are blank Views, since only counts and
     * positions are checked.
     */
    private class Items(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun anAdAfterEveryFourItemsButNotAtTheEnd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val items = Items(4)
        val adapter = AdInjectingAdapter(items, PostPageSource.create("Test", activity, null), fullscreenAds = false)

        assertEquals(4, adapter.itemCount)
        // With 5 items the ad follows the fourth one: 5 + 1 = 6 rows, the ad at 4 and inner item 4
        // moved to 5.
        items.count = 5
        assertEquals(6, adapter.itemCount)
        assertEquals(AdInjectingAdapter.AD_ITEM, adapter.getItemViewType(4))
        assertEquals(4, adapter.getInnerAdapterPosition(5))
        assertEquals(5, adapter.getPositionByInnerAdapter(4))
        // With 8 items there is still one ad, because a second one would come after the last item:
        // 8 + 1 = 9.
        items.count = 8
        assertEquals(9, adapter.itemCount)

        // Without a page source the count is the inner count, with no ads.
        val withoutAds = AdInjectingAdapter(items, null, fullscreenAds = false)
        assertEquals(8, withoutAds.itemCount)
    }
}
