/*
 * Sets a PendingPostsPresenter's community API and schedulers fields from the graph. The target
 * here is a presenter, not a fragment.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.communityApi
import app.di.dualFlowProvider
import community.admin.PendingPostsPresenter

/** PendingPostsPresenter's community API and schedulers. */
object PendingPostsPresenterInjection : MembersInjection {
    /**
     * The community API is assigned first, then the dual flow provider.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val presenter = target as PendingPostsPresenter
        presenter.communityApi = graph.communityApi()
        presenter.schedulers = graph.dualFlowProvider()
    }
}
