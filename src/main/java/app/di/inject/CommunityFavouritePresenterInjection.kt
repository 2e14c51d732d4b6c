/*
 * Assigns the presenter's schedulers and CommunityApi properties straight from the graph, with no
 * generated injector in between.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.communityApi
import app.di.dualFlowProvider
import app.displaycase.CommunityFavouritePresenter

/** The favourite communities presenter's schedulers and CommunityApi. */
object CommunityFavouritePresenterInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException for a target of another type.
        val presenter = target as CommunityFavouritePresenter
        presenter.schedulers = graph.dualFlowProvider()
        presenter.communityApi = graph.communityApi()
    }
}
