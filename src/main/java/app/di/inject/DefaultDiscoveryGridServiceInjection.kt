/*
 * Sets four properties of the discovery grid service directly from the graph: schedulers, the
 * discovery API, the post feed DAO and the analytics helper.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.discoveryApi
import app.di.dualFlowProvider
import app.di.postFeedDao
import app.displaycase.DefaultDiscoveryGridService

/** The members of the discovery feed's service (DefaultDiscoveryGridService). */
object DefaultDiscoveryGridServiceInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // A target of any other type throws ClassCastException before any binding is fetched.
        val service = target as DefaultDiscoveryGridService
        service.schedulers = graph.dualFlowProvider()
        service.api = graph.discoveryApi()
        service.postFeedDao = graph.postFeedDao()
        service.analyticsHelper = graph.analyticsHelper()
    }
}
