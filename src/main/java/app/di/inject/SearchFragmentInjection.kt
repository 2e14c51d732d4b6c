/*
 * Passes a SearchFragment the analytics helper, the dual flow provider and the search API through
 * its generated members injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.dualFlowProvider
import app.di.searchApi
import app.feed.ui.SearchFragmentMembersInjector
import social.tsu.android.ui.search.SearchFragment

/** The search screen's analytics, schedulers and search API, through its generated members injector. */
object SearchFragmentInjection : MembersInjection {
    /**
     * Uses the same provider and API as MentionUserSearchFragmentInjection, with analytics
     * injected first. All three calls follow one cast, and a throwing accessor leaves the earlier
     * slots set.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as SearchFragment
        SearchFragmentMembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        SearchFragmentMembersInjector.injectUserService(fragment, graph.dualFlowProvider())
        SearchFragmentMembersInjector.injectOtherService(fragment, graph.searchApi())
    }
}
