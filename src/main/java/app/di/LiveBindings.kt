package app.di

import app.chat.LiveChatManager
import app.chat.TokenFetcher
import app.di.module.StreamRepository
import app.di2.AnalyticsTrackerFactory
import app.livestream.LiveStreamViewModel
import app.livestream.LivestreamPresenterFactory
import app.network.api.LiveStreamApi
import javax.inject.Provider

/*
 * The graph's objects of the live screens: the live stream API, the live chat's manager and the
 * conferencing token fetcher.
 */

fun ApplicationGraph.liveStreamApi(): LiveStreamApi = single("LiveStreamApi") { serviceModule().provideLiveStreamApi(retrofit(), moshi()) }

fun ApplicationGraph.liveChatManager(): LiveChatManager = single("LiveChatManager") {
    LiveChatManager(application, settingsApi(), analyticsHelper())
}

fun ApplicationGraph.streamRepository(): StreamRepository = single("StreamRepository") {
    AnalyticsTrackerFactory.provideAnalyticsTracker(servicesModule(), application, analyticsHelper(), liveChatManager())
}

/** A new view model each time, made as LivestreamPresenterFactory makes it. */
fun ApplicationGraph.liveStreamViewModel(): LiveStreamViewModel = LivestreamPresenterFactory(
    Provider { streamRepository() }, Provider { liveStreamApi() }, Provider { dualFlowProvider() }, Provider { analyticsHelper() }
).get()

fun ApplicationGraph.tokenFetcher(): TokenFetcher = single("TokenFetcher") { TokenFetcher(application) }
