/*
 * Builds the login screen's objects on ApplicationGraph. The user and account APIs are keyed
 * Retrofit proxies, and the account-switching view model is assembled from Providers that resolve
 * them only when its factory asks.
 */
package app.di

import app.di2.EpsilonModule
import app.network.api.AccountApi
import app.network.api.UserApi
import app.network2.PubLinkTracker
import javax.inject.Provider
import okhttp3.OkHttpClient
import userprofile.CardDetailViewModelProvider
import userprofile.ProfileRepositoryProvider
import userprofile.SwitchUserAccountsViewModel

/*
 * The objects of the login screen: the account-switching view model (through its generated
 * factory) and the Epsilon PubLink tracker it reports log ins to (EpsilonModule).
 */

fun ApplicationGraph.userApi(): UserApi = single("UserApi") { retrofit().create(UserApi::class.java) }

fun ApplicationGraph.accountApi(): AccountApi = single("AccountApi") { retrofit().create(AccountApi::class.java) }

fun ApplicationGraph.pubLinkTracker(): PubLinkTracker = single("PubLinkTracker") {
    // Each Epsilon step feeds the next: the API on a new OkHttpClient with no interceptors, then a
    // service on dualFlowProvider, then the repository that is kept.
    val module = EpsilonModule()
    val api = module.provideEpsilonApi(OkHttpClient(), moshi())
    module.provideEpsilonRepository(module.provideEpsilonService(api, dualFlowProvider()))
}

/**
 * Not keyed: each call makes a new view model.
 */
fun ApplicationGraph.switchUserAccountsViewModel(): SwitchUserAccountsViewModel =
    CardDetailViewModelProvider.create(
        Provider { application },
        ProfileRepositoryProvider.create(Provider { application }, Provider { dualFlowProvider() }, Provider { userApi() }),
        Provider { dualFlowProvider() },
        Provider { pubLinkTracker() },
        Provider { authenticationService() },
        Provider { accountApi() },
        Provider { sharedPrefManager() }
    ).get()
