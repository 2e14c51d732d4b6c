package app.di.inject

import app.chat.TokenFetcher
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.dualFlowProvider
import app.di.liveStreamApi

/** The conferencing token fetcher's API and schedulers (it has no generated members injector). */
object TokenFetcherInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fetcher = target as TokenFetcher
        fetcher.liveStreamingApi = graph.liveStreamApi()
        fetcher.schedulers = graph.dualFlowProvider()
    }
}
