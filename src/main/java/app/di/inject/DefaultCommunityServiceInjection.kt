/*
 * Sets the community service's schedulers and CommunityApi properties directly from graph
 * bindings.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.communityApi
import app.di.dualFlowProvider
import app.displaycase.DefaultCommunityService

/** The community service's schedulers and CommunityApi. */
object DefaultCommunityServiceInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException if target is not a DefaultCommunityService.
        val service = target as DefaultCommunityService
        service.schedulers = graph.dualFlowProvider()
        service.communityApi = graph.communityApi()
    }
}
