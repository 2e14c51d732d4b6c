/*
 * Builds a new SupportUserViewModel from the graph's application, posts API and dual flow
 * provider, and hands it to a SharesListFragment through its injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.dualFlowProvider
import app.di.postsApi
import share.navigation.args.SharesListFragmentInjector
import share.navigation.args.SupportUserViewModel
import social.tsu.android.ui.new_post.shares.SharesListFragment

/** The shares list's view model, over the posts API. */
object SharesListFragmentInjection : MembersInjection {
    /**
     * Each call constructs a fresh view model, and nothing is cached here. The cast is evaluated
     * before the view model is built.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        SharesListFragmentInjector.injectDelegate(
            target as SharesListFragment,
            SupportUserViewModel(graph.application, graph.postsApi(), graph.dualFlowProvider())
        )
    }
}
