/*
 * Supplies app-wide objects built from the Application. It casts the incoming Context to
 * Application and TsuApplication, and opens two separate private SharedPreferences files for
 * SharedPrefManager and AdPreferences. It wraps the Application in helpers, a file cache, a video
 * player manager and two databases, and it reads the PayPal settings from string resources.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import app.chat.FileCacheManager
import app.chat.FileCacheManagerImpl
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalOAuthScopes
import app.config.RemoteConfig
import config.RemoteConfigImpl
import flow.DualFlowProviderImpl
import java.util.HashSet
import app.json.DeepLinkGenerator
import app.feed.nav.DualFlowProvider
import app.displaycase.AdPreferences
import services.PayPalConfigFactory
import app.displaycase.SharedPrefManager
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.AppInfoDatabase
import social.tsu.android.data.local.LocalDatabase
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.utils.VideoPlayerManager

class AppModule {

    /**
     * Throws ClassCastException if the Context is anything other than the Application, for example
     * an Activity.
     */
    fun provideApplication(context: Context): Application {
        return context as Application
    }

    fun provideTsuApplication(application: Application): TsuApplication {
        return application as TsuApplication
    }

    fun provideAnalyticsHelper(
            application: Application,
            sharedPrefManager: SharedPrefManager
    ): AnalyticsHelper {
        return AnalyticsHelper(application, sharedPrefManager)
    }

    fun provideSharedPrefManager(application: Application): SharedPrefManager {
        // "shared" here and "debug-prefs" below are different file names, so SharedPrefManager and
        // AdPreferences never see each other's keys.
        return SharedPrefManager(application.getSharedPreferences("shared", Context.MODE_PRIVATE))
    }

    fun provideAdPreferences(application: Application): AdPreferences {
        return AdPreferences(application.getSharedPreferences("debug-prefs", Context.MODE_PRIVATE))
    }

    fun provideVideoPlayerManager(application: Application): VideoPlayerManager {
        return VideoPlayerManager(application)
    }

    fun provideFileCacheManager(application: Application): FileCacheManager {
        return FileCacheManagerImpl(application)
    }

    fun provideDualFlowProvider(): DualFlowProvider {
        return DualFlowProviderImpl()
    }

    fun provideDeepLinkGenerator(application: TsuApplication): DeepLinkGenerator {
        return DeepLinkGenerator(application)
    }

    fun provideAppInfoDatabase(application: Application): AppInfoDatabase {
        return AppInfoDatabase.getInstance(application)
    }

    fun provideLocalDatabase(application: Application): LocalDatabase {
        return LocalDatabase.getInstance(application)
    }

    fun provideRemoteConfig(): RemoteConfig {
        return RemoteConfigImpl()
    }

    /**
     * All five PayPal values are read from resources at call time. The company name comes from an
     * app_name string in a different R class from the other three strings. Both policy URLs go
     * through Uri.parse before they reach PayPalConfigFactory along with the fixed "live"
     * environment.
     */
    fun providePayPalConfig(resources: Resources): PayPalConfiguration {
        val clientId = resources.getString(R.string.paypal_client_id_prod)
        val companyName = resources.getString(com.calvofen.sdk.R.string.app_name)
        val privacyPolicy = Uri.parse(resources.getString(R.string.tsu_privacy_policy_url))
        val userAgreement = Uri.parse(resources.getString(R.string.tsu_terms_url))

        return PayPalConfigFactory.create("live", clientId, companyName, privacyPolicy, userAgreement)
    }

    /**
     * Requests exactly two OAuth scopes, PayPal attributes and email, held in a HashSet.
     */
    fun providePayPalScopes(): PayPalOAuthScopes {
        return PayPalOAuthScopes(HashSet(listOf(PayPalOAuthScopes.PAYPAL_SCOPE_PAYPAL_ATTRIBUTES, PayPalOAuthScopes.PAYPAL_SCOPE_EMAIL)))
    }

    /**
     * Resources come from the same Context that was given to the component, so providePayPalConfig
     * reads its strings through it.
     */
    fun provideResources(context: Context): Resources {
        return context.resources
    }
}
