package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.appConfigApi
import app.di.dualFlowProvider
import social.tsu.android.ui.post_feed.view_holders.TsuLivePostHolder

/** The configuration API and schedulers of the Tsu Live row (TsuLivePostHolder). */
object TsuLivePostHolderInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val holder = target as TsuLivePostHolder
        holder.appConfiguration = graph.appConfigApi()
        holder.schedulers = graph.dualFlowProvider()
    }
}
