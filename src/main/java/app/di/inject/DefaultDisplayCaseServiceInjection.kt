/*
 * Assigns three properties of the display case service straight from graph bindings, with no
 * generated injector involved.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.displayCaseApi
import app.di.displayCaseDao
import app.di.dualFlowProvider
import app.displaycase.DefaultDisplayCaseService

/** DefaultDisplayCaseService's @Inject fields: the display case API, its cache and the schedulers. */
object DefaultDisplayCaseServiceInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException for a target of another type; otherwise the three assignments
        // follow in order.
        val service = target as DefaultDisplayCaseService
        service.displayCaseApi = graph.displayCaseApi()
        service.displayCaseDao = graph.displayCaseDao()
        service.schedulers = graph.dualFlowProvider()
    }
}
