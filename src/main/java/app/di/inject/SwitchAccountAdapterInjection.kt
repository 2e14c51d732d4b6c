/*
 * Sets a SwitchAccountAdapter's header action to the graph's image loader through
 * HeaderViewMembersInjector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.imageLoader
import userprofile.HeaderViewMembersInjector
import userprofile.SwitchAccountAdapter

/** SwitchAccountAdapter's image loader, through its generated members injector. */
object SwitchAccountAdapterInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The adapter is cast before the call, so any other target throws ClassCastException.
        HeaderViewMembersInjector.injectHeaderAction(target as SwitchAccountAdapter, graph.imageLoader())
    }
}
