/*
 * Fills three DisplayCaseFragment members through static methods of its generated injector, each
 * with one binding from the graph.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.displayCaseViewModelFactory
import app.di.sharedPrefManager
import app.displaycase2.DisplayCaseFragmentInjector
import social.tsu.android.ui.displaycase.DisplayCaseFragment

/** DisplayCaseFragment's members, through its generated members injector. */
object DisplayCaseFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // A target of any other type throws ClassCastException before any graph function runs;
        // otherwise all three calls use this cast value.
        val fragment = target as DisplayCaseFragment
        DisplayCaseFragmentInjector.injectRouter(fragment, graph.sharedPrefManager())
        DisplayCaseFragmentInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        DisplayCaseFragmentInjector.injectViewModelFactory(fragment, graph.displayCaseViewModelFactory())
    }
}
