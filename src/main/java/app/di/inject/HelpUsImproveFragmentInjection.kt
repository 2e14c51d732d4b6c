/*
 * Assigns the graph's account view model factory to a HelpUsImproveFragment, using the same
 * accessor as OtherReasonForLeavingFragmentInjection.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.accountViewModelFactory
import social.tsu.android.ui.delete.HelpUsImproveFragment

/** HelpUsImproveFragment's view model factory. */
object HelpUsImproveFragmentInjection : MembersInjection {
    /**
     * Throws ClassCastException for a target that is not a HelpUsImproveFragment.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as HelpUsImproveFragment).viewModelFactory = graph.accountViewModelFactory()
    }
}
