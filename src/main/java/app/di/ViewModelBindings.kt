/*
 * Builds, on ApplicationGraph, the AppConfigApi Retrofit service, the providers for AuthViewModel
 * and LogoutViewModel, and a ViewModelProvider.Factory over a class-to-provider map. A request
 * runs from a map entry to that provider's get(), then into a generated factory that pulls each
 * dependency through a lambda calling back into the graph. Each result is built inside single
 * under its own string key.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.api.AppConfigApi
import app.ui.AuthViewModel
import app.ui.LogoutViewModel
import app.ui.Provider_RepositoryFactory
import app.ui.Provider_ServiceFactory
import javax.inject.Provider

/*
 * The view models of the start screens, made through their generated factories, and the
 * ViewModelProvider.Factory that the screens create them with.
 */

fun ApplicationGraph.appConfigApi(): AppConfigApi = single("AppConfigApi") {
    publicRetrofit().create(AppConfigApi::class.java)
}

fun ApplicationGraph.authViewModelProvider(): Provider<AuthViewModel> = single("AuthViewModel.provider") {
    // Each Provider lambda calls its graph function only when the factory invokes get() on it; the
    // arguments are positional, so their order must follow the parameters of create.
    Provider_ServiceFactory.create(
        Provider { application },
        Provider { authenticationService() },
        Provider { googleSignInHelper() },
        Provider { facebookSignIn() },
        Provider { twitterAuthService() },
        Provider { appConfigApi() },
        Provider { dualFlowProvider() }
    )
}

fun ApplicationGraph.logoutViewModelProvider(): Provider<LogoutViewModel> = single("LogoutViewModel.provider") {
    Provider_RepositoryFactory.create(
        Provider { logoutRepository() },
        Provider { pubLinkTracker() },
        Provider { googleSignInHelper() },
        Provider { facebookSignIn() },
        Provider { twitterAuthService() }
    )
}

/** Makes the view models the screens ask for, by class. */
fun ApplicationGraph.viewModelFactory(): ViewModelProvider.Factory = single("ViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    // This entry calls authViewModelProvider() on each get(), not when the map is filled.
    viewModels[AuthViewModel::class.java] = Provider { authViewModelProvider().get() }
    viewModels[LogoutViewModel::class.java] = Provider { logoutViewModelProvider().get() }
    DaggerViewModelFactory(viewModels)
}
