/*
 * Fills a MainEntryFragment through its generated members injector with the analytics helper, the
 * preferences and the graph's general view model factory.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.sharedPrefManager
import app.di.viewModelFactory
import app.ui.MainEntryFragment_MembersInjector
import social.tsu.android.ui.MainEntryFragment

/** MainEntryFragment's members, through its generated members injector. */
object MainEntryFragmentInjection : MembersInjection {
    /**
     * Three calls follow one cast. The default view model factory slot takes the same accessor as
     * MainActivityInjection, but uncast here.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as MainEntryFragment
        MainEntryFragment_MembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        MainEntryFragment_MembersInjector.injectViewModelFactory(fragment, graph.sharedPrefManager())
        MainEntryFragment_MembersInjector.injectDefaultViewModelFactory(fragment, graph.viewModelFactory())
    }
}
