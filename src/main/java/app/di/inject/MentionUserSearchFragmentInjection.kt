/*
 * Passes a MentionUserSearchFragment the dual flow provider and the search API through its
 * generated members injector. This is the same pair SearchFragmentInjection supplies, without the
 * analytics helper.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.dualFlowProvider
import app.di.searchApi
import app.feed.ui.MentionUserSearchFragmentMembersInjector
import social.tsu.android.ui.search.MentionUserSearchFragment

/** The mention picker's schedulers and search API, through its generated members injector. */
object MentionUserSearchFragmentInjection : MembersInjection {
    /**
     * The provider is injected first, then the search API. Both graph reads happen on every call.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as MentionUserSearchFragment
        MentionUserSearchFragmentMembersInjector.injectUserService(fragment, graph.dualFlowProvider())
        MentionUserSearchFragmentMembersInjector.injectOtherService(fragment, graph.searchApi())
    }
}
