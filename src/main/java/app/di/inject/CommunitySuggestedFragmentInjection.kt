/*
 * Gives CommunitySuggestedFragment the graph's analytics helper through one static method of its
 * generated injector.
 */
package app.di.inject

import app.community.CommunitySuggestedFragmentMembersInjector
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import social.tsu.android.ui.community.CommunitySuggestedFragment

/** CommunitySuggestedFragment's members, through its generated members injector. */
object CommunitySuggestedFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // A target of any other type makes the cast throw ClassCastException before
        // analyticsHelper() is called.
        CommunitySuggestedFragmentMembersInjector.injectAnalyticsHelper(target as CommunitySuggestedFragment, graph.analyticsHelper())
    }
}
