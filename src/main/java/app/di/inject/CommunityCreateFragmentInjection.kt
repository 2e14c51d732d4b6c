/*
 * Gives CommunityCreateFragment the graph's analytics helper through one static call of its
 * generated injector.
 */
package app.di.inject

import app.community.CommunityCreateFragmentMembersInjector
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import social.tsu.android.ui.community.CommunityCreateFragment

/** CommunityCreateFragment's members, through its generated members injector. */
object CommunityCreateFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The cast is evaluated before analyticsHelper() is called, so a target of another type
        // fails without touching the graph.
        CommunityCreateFragmentMembersInjector.injectAnalyticsHelper(target as CommunityCreateFragment, graph.analyticsHelper())
    }
}
