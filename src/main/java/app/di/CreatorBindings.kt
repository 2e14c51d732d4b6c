package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.factories.AlvaniaViewModel
import app.di.factories.ServiceFactory
import app.di.module.InsightsRepository
import app.di2.ChatClientFactory
import app.di2.ContactRepositoryFactory
import app.di2.SuggestionsViewModel
import app.network.api.AccountStatsApi
import app.network.api.AlvaniaApi
import app.network.api.ServerUrls
import app.network.api.ServiceType
import app.ui.BankAccountViewModel
import app.ui.BankAccountViewModelFactory
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalOAuthScopes
import javax.inject.Provider
import userprofile.UserProfileViewModel
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import social.tsu.android.ui.user_profile.insights.earnings.EarningsViewModel
import social.tsu.android.ui.user_profile.insights.earnings.EarningsViewModel_Factory
import social.tsu.android.ui.user_profile.insights.earnings.top_supporters.TopSupportersViewModel
import social.tsu.android.ui.user_profile.insights.earnings.top_supporters.TopSupportersViewModel_Factory
import social.tsu.android.ui.user_profile.insights.overview.OverviewViewModel
import social.tsu.android.ui.user_profile.insights.overview.OverviewViewModel_Factory
import social.tsu.android.ui.user_profile.insights.posts.PostStatisticsViewModel
import social.tsu.android.ui.user_profile.insights.posts.PostStatisticsViewModel_Factory
import social.tsu.android.ui.user_profile.insights.posts.PostsViewModel
import social.tsu.android.ui.user_profile.insights.posts.PostsViewModel_Factory

/*
 * The creator screens' objects (bank, redeem): a new BankAccountViewModel for each screen, the
 * PayPal SDK's objects, and the view model factory that the redeem screen creates it with.
 */

fun ApplicationGraph.bankAccountViewModel(): BankAccountViewModel =
    BankAccountViewModelFactory.create(
        Provider { application }, Provider { dualFlowProvider() }, Provider { accountApi() }, Provider { moshi() },
        Provider { sharedPrefManager() }
    ).get()

/** The PayPal SDK's configuration and OAuth scopes that the bank holds. */
fun ApplicationGraph.payPalConfiguration(): PayPalConfiguration = single("PayPalConfiguration") {
    ProvidePayPalConfigFactory.provide(appModule(), resources())
}

fun ApplicationGraph.payPalScopes(): PayPalOAuthScopes = single("PayPalOAuthScopes") { ProvidePayPalSdkFactory.provide(appModule()) }

fun ApplicationGraph.bankViewModelFactory(): ViewModelProvider.Factory = single("BankViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    viewModels[BankAccountViewModel::class.java] = Provider { bankAccountViewModel() }
    DaggerViewModelFactory(viewModels)
}

/*
 * The insights screens' objects: AccountStatsApi, and for each view model a repository over its
 * own DefaultInsightsService (made through SuggestionsViewModel's factories; a view model's end disposes its service for good).
 */

fun ApplicationGraph.accountStatsApi(): AccountStatsApi = single("AccountStatsApi") { retrofit().create(AccountStatsApi::class.java) }

fun ApplicationGraph.insightsRepository(): InsightsRepository =
    SuggestionsViewModel().let { module ->
        ContactRepositoryFactory.provideContactRepository(
            module, ChatClientFactory.provideChatClient(module, application, accountStatsApi(), dualFlowProvider()))
    }

fun ApplicationGraph.insightsViewModelFactory(): ViewModelProvider.Factory = single("InsightsViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    viewModels[OverviewViewModel::class.java] = Provider { OverviewViewModel_Factory.newInstance(insightsRepository(), analyticsHelper()) }
    viewModels[PostsViewModel::class.java] = Provider { PostsViewModel_Factory.newInstance(insightsRepository()) }
    viewModels[PostStatisticsViewModel::class.java] = Provider { PostStatisticsViewModel_Factory.newInstance(insightsRepository()) }
    viewModels[TopSupportersViewModel::class.java] = Provider { TopSupportersViewModel_Factory.newInstance(insightsRepository()) }
    viewModels[EarningsViewModel::class.java] = Provider { EarningsViewModel_Factory.newInstance(application, accountApi(), dualFlowProvider()) }
    DaggerViewModelFactory(viewModels)
}

/*
 * The learning center's objects: the Alvania CMS client, on its own host (ServerUrls' alvania
 * address) without the session's token, and the view model factory of its two screens (the
 * document's author is read through the profile's view model).
 */

fun ApplicationGraph.alvaniaApi(): AlvaniaApi = single("AlvaniaApi") {
    Retrofit.Builder()
        .baseUrl(ServerUrls.getBaseUrl(ServiceType.alvania).trimEnd('/') + "/")
        .client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(AlvaniaApi::class.java)
}

fun ApplicationGraph.learningCenterViewModelFactory(): ViewModelProvider.Factory = single("LearningCenterViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    viewModels[AlvaniaViewModel::class.java] = Provider { ServiceFactory.newInstance(application, dualFlowProvider(), alvaniaApi()) }
    viewModels[UserProfileViewModel::class.java] = Provider { profileViewModelFactory().create(UserProfileViewModel::class.java) }
    DaggerViewModelFactory(viewModels)
}
