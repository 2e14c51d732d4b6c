/*
 * Fills nine members of a fullscreen feed fragment through static methods of
 * FullscreenFeedMembersInjector, each call taking one binding from the graph.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.debugAdPreferences
import app.di.dualFlowProvider
import app.di.feedViewModelFactory
import app.di.friendRequestsService
import app.di.postFeedDao
import app.di.remoteConfig
import app.di.sharedPrefManager
import app.di.videoPlayerManager
import app.feed.inject.FullscreenFeedMembersInjector
import app.feed.model.BaseFeedViewModel
import social.tsu.android.ui.post_feed.fullscreen.BaseFullscreenFeedFragment

/** The members of every fullscreen feed (BaseFullscreenFeedFragment). */
object BaseFullscreenFeedFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Only the raw class is tested at runtime, so a fragment whose type argument is another
        // view model type also passes this cast; the suppression silences the unchecked-cast
        // warning this causes.
        @Suppress("UNCHECKED_CAST")
        val fragment = target as BaseFullscreenFeedFragment<BaseFeedViewModel>
        // Each binding is requested right before its own injector call, so the nine graph
        // functions run in the order written.
        FullscreenFeedMembersInjector.injectNavController(fragment, graph.dualFlowProvider())
        FullscreenFeedMembersInjector.injectVideoPlayerHost(fragment, graph.sharedPrefManager())
        FullscreenFeedMembersInjector.injectViewModelFactory(fragment, graph.feedViewModelFactory())
        FullscreenFeedMembersInjector.injectFeedRepository(fragment, graph.postFeedDao())
        FullscreenFeedMembersInjector.injectFeedAnalytics(fragment, graph.debugAdPreferences())
        FullscreenFeedMembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        FullscreenFeedMembersInjector.injectVideoPlayerManager(fragment, graph.videoPlayerManager())
        FullscreenFeedMembersInjector.injectFeedSettings(fragment, graph.remoteConfig())
        FullscreenFeedMembersInjector.injectFeedPresenter(fragment, graph.friendRequestsService())
    }
}
