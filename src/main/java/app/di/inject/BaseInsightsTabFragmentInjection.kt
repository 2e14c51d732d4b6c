/*
 * Passes the graph's insights view model factory to a BaseInsightsTabFragment through the static
 * method of its generated members injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.insightsViewModelFactory
import social.tsu.android.ui.user_profile.insights.BaseInsightsTabFragment
import social.tsu.android.ui.user_profile.insights.BaseInsightsTabFragment_MembersInjector

/** The insights tabs' members (overview, posts, earnings, top supporters, post statistics). */
object BaseInsightsTabFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The cast is checked before insightsViewModelFactory() runs, so a target of another type
        // throws ClassCastException first.
        BaseInsightsTabFragment_MembersInjector.injectViewModelFactory(target as BaseInsightsTabFragment, graph.insightsViewModelFactory())
    }
}
