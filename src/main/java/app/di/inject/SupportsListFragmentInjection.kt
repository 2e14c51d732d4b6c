/*
 * Gives a SupportsListFragment a SupportListViewModel built from the graph's application, posts
 * API and schedulers.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.dualFlowProvider
import app.di.postsApi
import app.support.ui.SupportListViewModel
import social.tsu.android.ui.new_post.supports.SupportsListFragment

/** The supports list's view model, over the posts API. */
object SupportsListFragmentInjection : MembersInjection {
    /**
     * Each injection constructs a new view model object and overwrites the fragment's viewModel
     * field.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as SupportsListFragment).viewModel =
            SupportListViewModel(graph.application, graph.postsApi(), graph.dualFlowProvider())
    }
}
