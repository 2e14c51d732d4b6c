/*
 * Dagger module that builds one scoped ShareRepository from the TsuApplication, a
 * DeepLinkGenerator, a PostFeedDao and a BaseShareService, each of which must be bound elsewhere
 * in the same component.
 */
package app.di2

import app.di.module.ShareRepository
import app.feed.service.BaseShareService
import app.feed3.PostFeedDao
import app.json.DeepLinkGenerator
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import social.tsu.android.TsuApplication

@Module
class PostFeedModule {

    @Singleton
    @Provides
    fun providePostFeedRepository(
        application: TsuApplication,
        linkGenerator: DeepLinkGenerator,
        postFeedDao: PostFeedDao,
        postShareService: BaseShareService,
    ): ShareRepository {
        return ShareRepository(application, linkGenerator, postFeedDao, postShareService)
    }
}
