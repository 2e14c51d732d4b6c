package app.di.inject

import app.community.CommunityFragmentMembersInjector
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.sharedPrefManager
import social.tsu.android.ui.community.CommunityFragment

/** CommunityFragment's members, through its generated members injector. */
object CommunityFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as CommunityFragment
        CommunityFragmentMembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        CommunityFragmentMembersInjector.injectFactory(fragment, graph.sharedPrefManager())
    }
}
