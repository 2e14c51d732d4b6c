/*
 * Sets three properties of the user info service straight from the graph: the schedulers, the
 * settings API and the user API.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.dualFlowProvider
import app.di.settingsApi
import app.di.userApi
import app.displaycase.DefaultUserInfoService

/** DefaultUserInfoService's schedulers and APIs. */
object DefaultUserInfoServiceInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException if target is another type.
        val service = target as DefaultUserInfoService
        service.schedulers = graph.dualFlowProvider()
        service.userSettingsApi = graph.settingsApi()
        service.userApi = graph.userApi()
    }
}
