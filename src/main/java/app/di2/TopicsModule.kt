/*
 * Dagger module that wires topics in three layers: a Retrofit-built TopicApi, a BaseTopicsService
 * backed by TopicsServiceImpl, and a TopicsRepository wrapping that service. Each provider is
 * @Singleton, so the component builds each object once and shares it, while OkHttpClient, Moshi,
 * TsuApplication and DualFlowProvider come from other modules.
 */
package app.di2

import app.di.module.TopicsRepository
import app.displaycase.BaseTopicsService
import app.displaycase.TopicsServiceImpl
import app.feed.nav.DualFlowProvider
import app.network.api.TopicApi
import app.network.api.ServerUrls
import app.network.api.ServiceType
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import social.tsu.android.TsuApplication

@Module
class TopicsModule {

    @Singleton
    @Provides
    fun provideTopicsApi(okHttpClient: OkHttpClient, moshi: Moshi): TopicApi {
        // The base URL comes from ServerUrls for ServiceType.api, not a literal; the RxJava2
        // adapter lets TopicApi methods return RxJava 2 types, and Moshi converts the JSON bodies.
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrls.getBaseUrl(ServiceType.api))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()

        return retrofit.create(TopicApi::class.java)
    }

    /**
     * Provider for providing single instance of [TopicsServiceImpl]
     */
    @Singleton
    @Provides
    fun provideTopicsService(
        application: TsuApplication,
        topicsApi: TopicApi,
        schedulers: DualFlowProvider,
    ): BaseTopicsService {
        return TopicsServiceImpl(application, topicsApi, schedulers)
    }

    @Provides
    @Singleton
    fun provideTopicsRepository(topicsService: BaseTopicsService): TopicsRepository {
        return TopicsRepository(topicsService)
    }
}
