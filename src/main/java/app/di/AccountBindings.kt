package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.module.PasswordResetRepository
import app.network.ResetPasswordService
import app.network.api.PasswordApi
import app.network.api.SignupApi
import app.feed.nav.DualFlowProvider
import auth.createaccount.CreateAccountViewModel
import flow.DualFlowProviderImpl
import javax.inject.Provider

/*
 * The objects of the account screens (sign up, password reset): their APIs on the client without
 * a session, and the view models they create.
 */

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
