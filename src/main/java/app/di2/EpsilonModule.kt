package app.di2

import app.displaycase.BaseAnalyticsTracker
import app.displaycase.DefaultEpsilonService
import app.feed.nav.DualFlowProvider
import app.network.api.CoreIdSyncApi
import app.network2.PubLinkTracker
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Module compile with dagger to inject various dependencies into [app.displaycase.DefaultEpsilonService] instances.
 *
 * Application - within whole app
 * ui - within single activity/fragment
 * single instance - within whole app
 */
@Module
class EpsilonModule {

    @Singleton
    @Provides
    fun provideEpsilonApi(okHttpClient: OkHttpClient, moshi: Moshi): CoreIdSyncApi {
        // This host is fixed here instead of coming from ServerUrls, so it stays the same whatever
        // ServerUrls returns for other services.
        val baseUrl = "https://proc.ad.cpe.dotomi.com"
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()

        return retrofit.create(CoreIdSyncApi::class.java)
    }

    /**
     * Provider for providing single instance of [app.displaycase.DefaultEpsilonService]
     */
    @Singleton
    @Provides
    fun provideEpsilonService(
        epsilonApi: CoreIdSyncApi,
        schedulers: DualFlowProvider,
    ): BaseAnalyticsTracker {
        // Exposed only as BaseAnalyticsTracker. PubLinkTracker and other consumers see the
        // interface, so DefaultEpsilonService can be swapped by changing this binding alone.
        return DefaultEpsilonService(epsilonApi, schedulers)
    }

    /**
     * Provides [PubLinkTracker] as single instance.
     */
    @Singleton
    @Provides
    fun provideEpsilonRepository(epsilonService: BaseAnalyticsTracker): PubLinkTracker {
        // Receives the singleton BaseAnalyticsTracker from provideEpsilonService, so all
        // PubLinkTracker users report through one tracker instance.
        return PubLinkTracker(epsilonService)
    }
}
