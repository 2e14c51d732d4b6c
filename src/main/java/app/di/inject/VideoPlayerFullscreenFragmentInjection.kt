/*
 * Sets four members of the fullscreen video player from the graph: the feed view model factory,
 * the shared preference manager, the video player manager and the image loader.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.feedViewModelFactory
import app.di.imageLoader
import app.di.sharedPrefManager
import app.di.videoPlayerManager
import app.feed.model.VideoPlayerFullscreenFragmentMembersInjector
import social.tsu.android.ui.post_feed.VideoPlayerFullscreenFragment

/** The members of the fullscreen video player (VideoPlayerFullscreenFragment). */
object VideoPlayerFullscreenFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // One cast feeds all four calls, so another type fails with ClassCastException before any
        // member is set.
        val fragment = target as VideoPlayerFullscreenFragment
        VideoPlayerFullscreenFragmentMembersInjector.injectViewModelFactory(fragment, graph.feedViewModelFactory())
        VideoPlayerFullscreenFragmentMembersInjector.injectPostRepository(fragment, graph.sharedPrefManager())
        VideoPlayerFullscreenFragmentMembersInjector.injectVideoPlayerManager(fragment, graph.videoPlayerManager())
        VideoPlayerFullscreenFragmentMembersInjector.injectPreferences(fragment, graph.imageLoader())
    }
}
