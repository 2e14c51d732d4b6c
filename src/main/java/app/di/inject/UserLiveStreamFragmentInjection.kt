/*
 * Fills the go-live screen's seven members from the graph, each through one call on the generated
 * members injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.dualFlowProvider
import app.di.liveChatManager
import app.di.liveStreamApi
import app.di.liveStreamViewModel
import app.di.sharedPrefManager
import app.di.tokenFetcher
import app.livestream.UserLiveStreamFragment_MembersInjector
import social.tsu.android.ui.live_stream.UserLiveStreamFragment

/** The go-live screen's members, through its generated members injector. */
object UserLiveStreamFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // One cast is reused by all seven calls, so a wrong target type fails before any member is
        // set.
        val fragment = target as UserLiveStreamFragment
        UserLiveStreamFragment_MembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        // The repository slot takes the token fetcher, and the tracker slot takes the live chat
        // manager; each setter receives exactly the accessor shown on its line.
        UserLiveStreamFragment_MembersInjector.injectLiveStreamRepository(fragment, graph.tokenFetcher())
        UserLiveStreamFragment_MembersInjector.injectLiveStreamTracker(fragment, graph.liveChatManager())
        UserLiveStreamFragment_MembersInjector.injectPresenter(fragment, graph.liveStreamViewModel())
        UserLiveStreamFragment_MembersInjector.injectUserRepository(fragment, graph.liveStreamApi())
        UserLiveStreamFragment_MembersInjector.injectPreferences(fragment, graph.dualFlowProvider())
        UserLiveStreamFragment_MembersInjector.injectImageLoader(fragment, graph.sharedPrefManager())
    }
}
