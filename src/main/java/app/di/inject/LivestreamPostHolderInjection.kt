package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.tokenFetcher
import social.tsu.android.ui.post_feed.view_holders.LivestreamPostHolder

/** The conferencing token fetcher of a live post's row (LivestreamPostHolder). */
object LivestreamPostHolderInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as LivestreamPostHolder).dolbyManager = graph.tokenFetcher()
    }
}
