/*
 * Sets five members shared by BaseFeedFragment and its subclasses, assigning graph bindings
 * directly to the fragment's properties without a generated injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.feedViewModelFactory
import app.di.postFeedDao
import app.di.sharedPrefManager
import app.di.videoPlayerManager
import social.tsu.android.ui.post_feed.BaseFeedFragment

/** The members of every feed screen (BaseFeedFragment). */
object BaseFeedFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The star projection lets a BaseFeedFragment of any view model type through, since only
        // the raw class can be tested at runtime once the type argument is erased.
        val fragment = target as BaseFeedFragment<*>
        fragment.viewModelFactory = graph.feedViewModelFactory()
        fragment.postRepository = graph.sharedPrefManager()
        fragment.videoPlayerManager = graph.videoPlayerManager()
        fragment.analyticsHelper = graph.analyticsHelper()
        fragment.connectivity = graph.postFeedDao()
    }
}
