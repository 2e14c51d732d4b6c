/*
 * Hides the hosting MainActivity's app bar once a subclass's view is created. When the subclass's
 * shouldRestoreChrome returns true, it shows the bar again as that view is destroyed. Both steps
 * do nothing when the activity is not a MainActivity.
 */
package social.tsu.android.ui.util

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout

import social.tsu.android.ui.MainActivity

import app.feed.nav.ViewIds

abstract class NoAppBarFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.findViewById<AppBarLayout>(ViewIds.appBarLayout)?.height
        hideMainChrome()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun hideMainChrome() {
        (requireActivity() as? MainActivity)?.hideAppBar()
    }


    override fun onDestroyView() {
        // When this returns false, the bar stays hidden after this view goes, so the next screen
        // has to show it itself.
        if (shouldRestoreChrome()) restoreMainChrome()
        super.onDestroyView()
    }

    /**
     * Whether the main activity's app bar is shown again when this fragment's view is destroyed.
     */
    protected abstract fun shouldRestoreChrome(): Boolean

    private fun restoreMainChrome() {
        (requireActivity() as? MainActivity)?.showAppBar()
    }

}
