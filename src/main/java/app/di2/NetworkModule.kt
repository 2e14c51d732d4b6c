/*
 * Assembles the post feed service from the application, the post and community APIs, the
 * schedulers and the remote configuration.
 */
package app.di2

import android.app.Application
import app.config.RemoteConfig
import app.feed.nav.DualFlowProvider
import app.feed.service.DefaultPostFeedService
import app.feed.service.PostFeedService
import app.network.api.CommunityApi
import app.network.api.PostsApi

/** The feeds' posts from the server (NetworkServiceFactory). */
class NetworkModule {

    /**
     * Each call creates a new DefaultPostFeedService from the arguments, passed in the same order.
     */
    fun providePostFeedService(
        application: Application,
        postsApi: PostsApi,
        communityApi: CommunityApi,
        dualFlowProvider: DualFlowProvider,
        config: RemoteConfig
    ): PostFeedService = DefaultPostFeedService(application, postsApi, communityApi, dualFlowProvider, config)
}
