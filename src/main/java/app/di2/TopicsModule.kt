package app.di2

import app.di.module.TopicsRepository
import app.displaycase.BaseTopicsService
import app.displaycase.TopicsServiceImpl
import app.feed.nav.DualFlowProvider
import app.network.CallAdapterFactory
import app.network.JsonConverterFactory
import app.network.api.TopicsApi
import app.network.api.ServerUrls
import app.network.api.ServiceType
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import social.tsu.android.TsuApplication

@Module
class TopicsModule {

    @Singleton
    @Provides
    fun provideTopicsApi(okHttpClient: OkHttpClient, moshi: Moshi): TopicsApi {
        // This Retrofit instance reuses the shared OkHttpClient and Moshi, so client settings and
        // JSON adapters match the other APIs. The base URL comes from ServerUrls for
        // ServiceType.api.
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrls.getBaseUrl(ServiceType.api))
            .addCallAdapterFactory(CallAdapterFactory.create())
            .addConverterFactory(JsonConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()

        return retrofit.create(TopicsApi::class.java)
    }

    /**
     * Provider for providing single instance of [TopicsServiceImpl]
     */
    @Singleton
    @Provides
    fun provideTopicsService(
        application: TsuApplication,
        topicsApi: TopicsApi,
        schedulers: DualFlowProvider,
    ): BaseTopicsService {
        // Bound to BaseTopicsService, so TopicsRepository and other consumers depend on the
        // interface and never construct TopicsServiceImpl themselves.
        return TopicsServiceImpl(application, topicsApi, schedulers)
    }

    @Provides
    @Singleton
    fun provideTopicsRepository(topicsService: BaseTopicsService): TopicsRepository {
        return TopicsRepository(topicsService)
    }
}
