/*
 * Fills three DisplayCaseItemExpandedFragment members through static methods of its generated
 * injector, with the same three graph bindings that DisplayCaseFragmentInjection uses.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.displayCaseViewModelFactory
import app.di.sharedPrefManager
import app.displaycase2.DisplayCaseItemExpandedFragmentInjector
import social.tsu.android.ui.displaycase.DisplayCaseItemExpandedFragment

/** DisplayCaseItemExpandedFragment's members, through its generated members injector. */
object DisplayCaseItemExpandedFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException if target is not a DisplayCaseItemExpandedFragment.
        val fragment = target as DisplayCaseItemExpandedFragment
        // Each binding is fetched right before its own call, so sharedPrefManager(),
        // analyticsHelper() and displayCaseViewModelFactory() run in that order.
        DisplayCaseItemExpandedFragmentInjector.injectRouter(fragment, graph.sharedPrefManager())
        DisplayCaseItemExpandedFragmentInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        DisplayCaseItemExpandedFragmentInjector.injectViewModelFactory(fragment, graph.displayCaseViewModelFactory())
    }
}
