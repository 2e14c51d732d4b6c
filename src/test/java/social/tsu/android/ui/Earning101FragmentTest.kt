/*
 * Opens the Earning 101 overview alone through showDestination, picks the second of three topics
 * and walks the steps it opens. Next and back are expected to change the step inside the same
 * detail screen at once. Only the final back pops the destination, so only that one is followed by
 * idle before the destination is checked.
 */
package social.tsu.android.ui

import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.tsu.android.R
import social.tsu.android.testing.idle
import social.tsu.android.testing.showDestination

/**
 * Earning 101: a topic opens the walkthrough at its own step; next walks forward and the
 * last step hides the next button and the detail title; back walks the steps down and leaves the
 * screen only from the first step.
 */
@RunWith(RobolectricTestRunner::class)
class Earning101FragmentTest {

    @Test
    fun topicOpensItsStepAndBackWalksTheStepsDown() {
        val host = showDestination(R.id.earning101OverviewFragment)
        val activity = host.requireActivity()
        val nav: NavController = host.navController

        val topics = screen(host).findViewById<RecyclerView>(R.id.rvOverview)
        // Without measure and layout the RecyclerView has no bound holders, and
        // findViewHolderForAdapterPosition would return null.
        topics.measure(0, 0); topics.layout(0, 0, 1080, 1920)
        assertEquals(3, topics.adapter!!.itemCount)
        // Position 1 is expected to open the middle step: tip_success here, make_money one step
        // before it and redeem_earing after it.
        topics.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.container).performClick()
        idle()
        assertEquals(R.id.earning101DetailFragment, nav.currentDestination!!.id)
        assertEquals(activity.getString(R.string.tip_success), text(host, R.id.tvTitle))

        screen(host).findViewById<View>(R.id.btnNext).performClick()
        assertEquals(activity.getString(R.string.redeem_earing), text(host, R.id.tvTitle))
        // redeem_earing is the last step, so both the next button and the detail title are gone.
        assertEquals(View.GONE, screen(host).findViewById<View>(R.id.btnNext).visibility)
        assertEquals(View.GONE, screen(host).findViewById<View>(R.id.tvDetailTitle).visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.tip_success), text(host, R.id.tvTitle))
        assertEquals(View.VISIBLE, screen(host).findViewById<View>(R.id.btnNext).visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.make_money), text(host, R.id.tvTitle))
        // Back from the first step leaves the detail screen; the pop runs on the main looper,
        // hence idle.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.earning101OverviewFragment, nav.currentDestination!!.id)
    }

    private fun screen(host: NavHostFragment): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun text(host: NavHostFragment, id: Int) = screen(host).findViewById<TextView>(id).text.toString()
}
