/*
 * Sets the search service's API and schedulers properties directly from the graph.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.dualFlowProvider
import app.di.searchApi
import app.displaycase.DefaultSearchService

/** DefaultSearchService's @Inject fields: the search API and the schedulers. */
object DefaultSearchServiceInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // A target that is not a DefaultSearchService throws ClassCastException here.
        val service = target as DefaultSearchService
        service.searchApi = graph.searchApi()
        service.schedulers = graph.dualFlowProvider()
    }
}
