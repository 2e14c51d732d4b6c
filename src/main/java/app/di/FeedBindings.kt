/*
 * Builds the feed screens' objects as extension functions on ApplicationGraph, most of them keyed
 * through single. Each builder calls the builders it needs, so asking for feedViewModelFactory
 * pulls in the posts API, the feed service, the local database's DAO, the repository and the view
 * tracker in dependency order, with no setup call first. The view model factory holds Providers,
 * not objects: a view model, and any unkeyed object it needs, is only built when the factory is
 * asked for that class.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ui.PostViewTracker
import app.config.RemoteConfig
import app.di.module.FeedRepository
import app.feed.FeedViewModel
import app.hashtag.HashtagFeedViewModel
import app.feed.service.FollowingService
import app.feed.service.PostFeedService
import app.feed3.PostFeedDao
import app.network.api.BlockApi
import app.network.api.CommunityApi
import app.network.api.DiscoveryApi
import app.network.api.LikeApi
import app.network.api.PostSupportApi
import app.network.api.PostsApi
import app.postdetail.PostDetailViewModel
import app.displaycase.DefaultImageLoader
import app.displaycase.GlideImageLoader
import app.network.api.CommentApi
import commentactions.CommentActionsViewModel
import app.di.factory.ShareViewModel
import app.di.module.ShareRepository
import app.di2.CacheDaoFactory
import app.di2.DatabaseStoreFactory
import app.di2.FeedViewModelFactory
import app.di2.NetworkModule
import app.di2.NetworkServiceFactory
import app.di2.PostViewRepositoryFactory
import app.di2.PostViewTrackerFactory
import app.di2.UserListServiceFactory
import app.feed.service.DefaultPostShareService
import app.network.api.ShareApi
import contacts.ContactsViewModel
import app.ui.feed.PostFeedViewModel
import app.ui.ProfileViewModel
import app.ui.ProfileViewModelInjector
import profile.posts.ProfilePostsViewModel
import javax.inject.Provider
import social.tsu.android.data.local.LocalDatabase
import social.tsu.android.utils.VideoPlayerManager

/*
 * The graph's objects of the feed screens: the local database and its post DAO, the posts API and
 * the feed service over them, the feed repository, the post view tracker, the video player and
 * the view model factory of the feed view models. Made as AppModule and ServiceModule make them,
 * once per graph.
 */

fun ApplicationGraph.localDatabase(): LocalDatabase = single("LocalDatabase") {
    // The post feed, post view, notification and recent contact DAOs in these bindings are all
    // read from this database.
    ProvideLocalDatabaseFactory.provide(appModule(), application)
}

/**
 * Not keyed: each call runs DatabaseStoreFactory again with a new AppModule, but always over the
 * same localDatabase.
 */
fun ApplicationGraph.postFeedDao(): PostFeedDao = DatabaseStoreFactory.provideDatabaseStore(app.di2.AppModule(), localDatabase())


fun ApplicationGraph.remoteConfig(): RemoteConfig = single("RemoteConfig") { ProvideAnalyticsFactory.provide(appModule()) }

fun ApplicationGraph.postsApi(): PostsApi = single("PostsApi") { retrofit().create(PostsApi::class.java) }

fun ApplicationGraph.communityApi(): CommunityApi = single("CommunityApi") { retrofit().create(CommunityApi::class.java) }
fun ApplicationGraph.discoveryApi(): DiscoveryApi = single("DiscoveryApi") { retrofit().create(DiscoveryApi::class.java) }

fun ApplicationGraph.postFeedService(): PostFeedService = single("PostFeedService") {
    // The feed service is keyed, so feedRepository and the post view repository inside
    // postViewTracker receive the same instance.
    NetworkServiceFactory.provide(NetworkModule(), application, postsApi(), communityApi(), dualFlowProvider(), remoteConfig())
}

fun ApplicationGraph.feedRepository(): FeedRepository = single("FeedRepository") {
    // BlockApi and LikeApi are created straight from retrofit here instead of through a keyed
    // builder, so this repository holds its own proxies.
    FeedRepository(
        postFeedService(), postFeedDao(), retrofit().create(BlockApi::class.java),
        retrofit().create(LikeApi::class.java)
    )
}

/** Supports of posts, as the first commit's factory makes them (AppModule.followingService). */
fun ApplicationGraph.followingService(): FollowingService = single("FollowingService") {
    FeedViewModelFactory.provideFeedViewModel(app.di2.AppModule(), application, retrofit().create(PostSupportApi::class.java), dualFlowProvider())
}

fun ApplicationGraph.postViewTracker(): PostViewTracker = single("PostViewTracker") {
    // One module instance serves all three factory calls. The steps run in this order because the
    // repository needs the cache DAO and the feed service, and the tracker needs the repository.
    val module = app.di2.AppModule()
    val postViewDao = CacheDaoFactory.provideCacheDao(module, localDatabase())
    PostViewTrackerFactory.providePostViewTracker(
        module, PostViewRepositoryFactory.providePostViewRepository(module, postViewDao, postFeedService()))
}

fun ApplicationGraph.videoPlayerManager(): VideoPlayerManager = single("VideoPlayerManager") {
    ProvideVideoPlayerFactory.provide(appModule(), application)
}

/** The view models of the feed screens, each made on request. */
fun ApplicationGraph.feedViewModelFactory(): ViewModelProvider.Factory = single("FeedViewModelFactory") {
    // The view models that take feedRepository all get the same keyed instance; FeedViewModel,
    // PostFeedViewModel, HashtagFeedViewModel and ProfilePostsViewModel also share
    // postViewTracker. Each create runs the Provider again, so it returns a new view model over
    // those shared objects.
    DaggerViewModelFactory(
        mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            FeedViewModel::class.java to Provider {
                // sharedPrefManager is set through also after the constructor returns, so code in
                // FeedViewModel's init blocks cannot see it yet.
                FeedViewModel(feedRepository(), postViewTracker()).also { it.sharedPrefManager = sharedPrefManager() }
            },
            PostFeedViewModel::class.java to Provider { PostFeedViewModel(feedRepository(), postViewTracker()) },
            PostDetailViewModel::class.java to Provider { PostDetailViewModel(feedRepository()) },
            HashtagFeedViewModel::class.java to Provider { HashtagFeedViewModel(feedRepository(), postViewTracker()) },
            CommentActionsViewModel::class.java to Provider { CommentActionsViewModel(feedRepository(), commentApi()) },
            ShareViewModel::class.java to Provider { ShareViewModel(shareRepository()) },
            ProfilePostsViewModel::class.java to Provider { ProfilePostsViewModel(feedRepository(), postViewTracker()) },
            ProfileViewModel::class.java to Provider {
                // Preferences reach ProfileViewModel only after construction, through
                // ProfileViewModelInjector.
                ProfileViewModel(postFeedDao(), exclusiveAdsController(), followingService())
                    .also { ProfileViewModelInjector.injectPreferences(it, sharedPrefManager()) }
            },
            ContactsViewModel::class.java to Provider {
                // A new user list service is made for each ContactsViewModel, over the keyed
                // shareApi.
                ContactsViewModel(UserListServiceFactory.provideUserListService(app.di2.AppModule(), application, shareApi(), dualFlowProvider()))
            }
        )
    )
}

fun ApplicationGraph.commentApi(): CommentApi = single("CommentApi") { retrofit().create(CommentApi::class.java) }

/** The pictures of the comment rows (and every other DefaultImageLoader field). */
fun ApplicationGraph.imageLoader(): DefaultImageLoader = single("DefaultImageLoader") { GlideImageLoader(application) }

fun ApplicationGraph.shareApi(): ShareApi = single("ShareApi") { retrofit().create(ShareApi::class.java) }

/** Shares of posts: to the feed, in messages, the post's link. */
fun ApplicationGraph.shareRepository(): ShareRepository = single("ShareRepository") {
    // The image loader here comes from ProvideImageLoaderFactory rather than imageLoader(). The
    // post share service is built inside the keyed block, so only this repository holds it.
    ShareRepository(
        application, ProvideImageLoaderFactory.provide(appModule(), application), postFeedDao(),
        DefaultPostShareService(application, shareApi(), dualFlowProvider())
    )
}
