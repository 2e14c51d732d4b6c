/*
 * Sets CommunityFeedFragment's view model factory to the graph's community view model factory.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.communityViewModelFactory
import social.tsu.android.ui.post_feed.community.CommunityFeedFragment

/** The community feed's view model factory (after BaseFeedFragmentInjection's members). */
object CommunityFeedFragmentInjection : MembersInjection {
    /**
     * A plain assignment overwrites whatever factory the property held, so this value stays only
     * if nothing later writes the same property.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as CommunityFeedFragment).viewModelFactory = graph.communityViewModelFactory()
    }
}
