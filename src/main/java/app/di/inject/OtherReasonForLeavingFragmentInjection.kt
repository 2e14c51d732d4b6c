/*
 * Assigns the graph's account view model factory to an OtherReasonForLeavingFragment, as
 * HelpUsImproveFragmentInjection does.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.accountViewModelFactory
import social.tsu.android.ui.delete.OtherReasonForLeavingFragment

/** OtherReasonForLeavingFragment's view model factory. */
object OtherReasonForLeavingFragmentInjection : MembersInjection {
    /**
     * Any other target type throws ClassCastException.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as OtherReasonForLeavingFragment).viewModelFactory = graph.accountViewModelFactory()
    }
}
