package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import app.di.module.PasswordResetRepository
import app.displaycase.AdPreferences
import app.feed3.PostFeedDao
import app.network.ResetPasswordService
import app.network.api.PasswordApi
import app.network.api.SignupApi
import app.feed.nav.DualFlowProvider
import auth.createaccount.CreateAccountViewModel
import flow.DualFlowProviderImpl
import javax.inject.Provider
import social.tsu.android.data.local.LocalDatabase

/*
 * The objects of the account screens (sign up, password reset, settings): their APIs on the
 * client without a session, the view models they create, and the stores the settings read.
 */

/** The post DAO of the app's local database (one database per graph, as AppModule makes it). */
fun ApplicationGraph.settingsPostFeedDao(): PostFeedDao =
    single("LocalDatabase") { LocalDatabase.getInstance(application) }.getPostDao()

/** The debug ad settings, as AppModule.provideAdPreferences makes them. */
fun ApplicationGraph.debugAdPreferences(): AdPreferences = single("AdPreferences") {
    AdPreferences(application.getSharedPreferences("debug-prefs", Context.MODE_PRIVATE))
}

/** The app's DualFlowProvider, as AppModule.provideDualFlowProvider makes it (one per graph). */
private fun ApplicationGraph.accountSchedulers(): DualFlowProvider = single("DualFlowProvider") { DualFlowProviderImpl() }

fun ApplicationGraph.signupApi(): SignupApi = single("SignupApi") {
    publicRetrofit().create(SignupApi::class.java)
}

fun ApplicationGraph.passwordApi(): PasswordApi = single("PasswordApi") {
    publicRetrofit().create(PasswordApi::class.java)
}

fun ApplicationGraph.passwordResetRepository(): PasswordResetRepository = single("PasswordResetRepository") {
    PasswordResetRepository(ResetPasswordService(application, passwordApi(), accountSchedulers()))
}

/** Makes the view models of the account screens, by class. */
fun ApplicationGraph.accountViewModelFactory(): ViewModelProvider.Factory = single("AccountViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    viewModels[CreateAccountViewModel::class.java] = Provider {
        CreateAccountViewModel(
            application,
            signupApi(),
            accountSchedulers(),
            authenticationService(),
            sharedPrefManager(),
            facebookSignIn(),
            googleSignInHelper(),
            twitterAuthService()
        )
    }
    DaggerViewModelFactory(viewModels)
}
