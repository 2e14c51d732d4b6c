/*
 * Creates the chat token fetcher and the stream repository that reads the live chat manager's
 * client.
 */
package app.di2

import app.chat.LiveChatManager
import app.chat.TokenFetcher
import app.di.module.StreamRepository
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper

/**
 * App-wide services (NotificationStoreFactory, AnalyticsTrackerFactory).
 */
class ServicesModule {

    fun tokenFetcher(application: TsuApplication): TokenFetcher = TokenFetcher(application)

    /**
     * Returns a new StreamRepository over the given chat manager on every call.
     */
    fun analyticsTracker(application: TsuApplication, helper: AnalyticsHelper, chatManager: LiveChatManager): StreamRepository =
        StreamRepository(application, helper, chatManager)
}
