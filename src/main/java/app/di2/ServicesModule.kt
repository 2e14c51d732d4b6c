package app.di2

import app.chat.TokenFetcher
import social.tsu.android.TsuApplication

/**
 * App-wide services (NotificationStoreFactory).
 */
class ServicesModule {

    fun tokenFetcher(application: TsuApplication): TokenFetcher = TokenFetcher(application)
}
