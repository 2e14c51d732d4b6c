package app.di2

import app.displaycase.DefaultImageLoader
import app.displaycase.FeedAdapter
import app.displaycase.UserProfileImageService
import displaycase.ChatFeedAdapter
import social.tsu.android.TsuApplication

/** Services made from the application alone (AuthServiceFactory, SyncServiceFactory). */
class UtilityModule {

    /** Blocks and unblocks users. */
    fun authService(application: TsuApplication): FeedAdapter = ChatFeedAdapter(application)

    /** Loads and uploads the user's pictures. */
    fun syncService(application: TsuApplication): DefaultImageLoader = UserProfileImageService(application)
}
