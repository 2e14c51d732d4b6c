/*
 * Gives the pending posts fragment the graph's video player manager through one static call of its
 * generated injector.
 */
package app.di.inject

import app.community.CommunityPublishingRequestsFragmentMembersInjector
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.videoPlayerManager
import social.tsu.android.ui.community.CommunityPublishingRequestsFragment

/** The pending posts screen's video player, through its generated members injector. */
object CommunityPublishingRequestsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The cast runs before videoPlayerManager() is called, so a target of another type throws
        // ClassCastException without touching the graph.
        CommunityPublishingRequestsFragmentMembersInjector.injectVideoPlayerManager(
            target as CommunityPublishingRequestsFragment, graph.videoPlayerManager())
    }
}
