package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.videoPlayerManager
import social.tsu.android.ui.community.CommunityPublishingRequestsFragment

/**
 * The pending posts screen's video player (as CommunityPublishingRequestsFragmentMembersInjector
 * sets it; that injector stays out of the build, it lacks injectMembers).
 */
object CommunityPublishingRequestsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as CommunityPublishingRequestsFragment).videoPlayerManager = graph.videoPlayerManager()
    }
}
