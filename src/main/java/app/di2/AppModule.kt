package app.di2

import android.app.Application
import app.common.ui.PostViewTracker
import app.di.module.PostViewRepository
import app.displaycase.DefaultContactsService
import app.displaycase.UserListService
import app.feed.nav.DualFlowProvider
import app.feed.service.FollowingService
import app.feed.service.PostFeedService
import app.feed3.PostFeedDao
import app.feed3.PostViewDao
import app.network.api.PostSupportApi
import app.network.api.ShareApi
import social.tsu.android.data.local.LocalDatabase

/**
 * The feed's stores and trackers and the share sheet's people (DatabaseStoreFactory, CacheDaoFactory,
 * PostViewRepositoryFactory, PostViewTrackerFactory, UserListServiceFactory) and the supports of
 * posts (FeedViewModelFactory).
 */
class AppModule {

    fun postFeedDao(database: LocalDatabase): PostFeedDao = database.getPostDao()

    fun postViewDao(database: LocalDatabase): PostViewDao = database.getPostViewDao()

    fun postViewRepository(postViewDao: PostViewDao, postFeedService: PostFeedService): PostViewRepository =
        PostViewRepository(postViewDao, postFeedService)

    /** The one tracker of the app: the first repository it is given stays. */
    fun postViewTracker(postViewRepository: PostViewRepository): PostViewTracker =
        PostViewTracker.getInstance(postViewRepository)

    fun followingService(application: Application, postSupportApi: PostSupportApi, dualFlow: DualFlowProvider): FollowingService =
        FollowingService(application, postSupportApi, dualFlow)

    fun userListService(application: Application, shareApi: ShareApi, dualFlow: DualFlowProvider): UserListService =
        DefaultContactsService(application, shareApi, dualFlow)
}
