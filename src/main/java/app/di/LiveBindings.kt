package app.di

import app.chat.LiveChatManager
import app.network.api.LiveStreamApi

/*
 * The graph's objects of the live screens: the live stream API and the live chat's manager.
 */

fun ApplicationGraph.liveStreamApi(): LiveStreamApi = single("LiveStreamApi") { serviceModule().provideLiveStreamApi(retrofit(), moshi()) }

fun ApplicationGraph.liveChatManager(): LiveChatManager = single("LiveChatManager") {
    LiveChatManager(application, settingsApi(), analyticsHelper())
}
