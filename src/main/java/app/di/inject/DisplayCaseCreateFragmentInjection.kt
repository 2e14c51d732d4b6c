/*
 * Gives DisplayCaseCreateFragment the graph's analytics helper through one static method of its
 * generated injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.displaycase2.DisplayCaseCreateFragmentInjector
import social.tsu.android.ui.displaycase.DisplayCaseCreateFragment

/** DisplayCaseCreateFragment's members, through its generated members injector. */
object DisplayCaseCreateFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The cast runs before analyticsHelper() is called, so a wrong target fails without
        // touching the graph.
        DisplayCaseCreateFragmentInjector.injectAnalyticsHelper(target as DisplayCaseCreateFragment, graph.analyticsHelper())
    }
}
