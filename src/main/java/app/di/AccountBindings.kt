/*
 * Builds the account screens' objects as extension functions on ApplicationGraph; most are cached
 * through single under a string key, so the first call builds the object and later calls return
 * that same instance. Sign-up and password requests go through publicRetrofit(), while
 * accountCodeApi() uses the session's retrofit(). The two view model factories map each view model
 * class to a Provider that builds a new view model from other graph functions. The factory itself
 * is cached, but userInfoService() is not, so each call returns a new service.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.module.PasswordResetRepository
import app.displaycase.AdPreferences
import app.profile.edit3.AccountVerifyViewModel
import app.di2.AnalyticsPresenterFactory
import app.di2.ApplicationServiceFactory
import app.di2.ChatModule
import app.di2.ChatServiceFactory
import app.di2.ContactDaoImpl
import app.di2.PasswordApiFactory
import app.di2.PasswordResetRepositoryFactory
import app.di2.ResetPasswordServiceFactory
import app.displaycase.FamilyMembersPresenter
import app.network.api.AccountCodeApi
import app.network.api.PasswordApi
import app.network.api.SignupApi
import app.support.viewmodel.UserInfoViewModel
import auth.createaccount.CreateAccountViewModel
import signup.SignupUsernameViewModel
import javax.inject.Provider

/*
 * The objects of the account screens (sign up, password reset, settings): their APIs on the
 * client without a session, the view models they create, and the stores the settings read.
 */

/** The debug ad settings. */
fun ApplicationGraph.debugAdPreferences(): AdPreferences = single("AdPreferences") {
    appModule().provideAdPreferences(application)
}

fun ApplicationGraph.signupApi(): SignupApi = single("SignupApi") {
    publicRetrofit().create(SignupApi::class.java)
}

fun ApplicationGraph.passwordApi(): PasswordApi = single("PasswordApi") {
    // A new app.di2.ServiceModule is made here instead of the graph's cached serviceModule(), but
    // Moshi and the public Retrofit are the shared singletons.
    PasswordApiFactory.providePasswordApi(app.di2.ServiceModule(), publicRetrofit(), moshi())
}

fun ApplicationGraph.passwordResetRepository(): PasswordResetRepository = single("PasswordResetRepository") {
    // The reset-password service is built inline and kept only inside this repository; it reuses
    // the cached passwordApi(), so both share one PasswordApi.
    PasswordResetRepositoryFactory.providePasswordResetRepository(
        app.di2.ServiceModule(), ResetPasswordServiceFactory.provideResetPasswordService(app.di2.ServiceModule(), application, passwordApi(), dualFlowProvider()))
}

fun ApplicationGraph.accountCodeApi(): AccountCodeApi = single("AccountCodeApi") {
    // Unlike signupApi() and passwordApi(), this API is built on the session retrofit(), so
    // building it also builds sessionRepository().
    serviceModule().provideAccountCodeApi(retrofit(), moshi())
}

/** The signed-in user's account service (profile, account update, account deletion). */
fun ApplicationGraph.userInfoService(): FamilyMembersPresenter = ChatServiceFactory.provideChatService(ChatModule(), application)

/** Makes the view models of the account screens, by class. */
fun ApplicationGraph.accountViewModelFactory(): ViewModelProvider.Factory = single("AccountViewModelFactory") {
    // Keyed by view model class; putting the same class twice would replace the earlier Provider.
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    viewModels[CreateAccountViewModel::class.java] = Provider {
        CreateAccountViewModel(
            application,
            signupApi(),
            dualFlowProvider(),
            authenticationService(),
            sharedPrefManager(),
            facebookSignIn(),
            googleSignInHelper(),
            twitterAuthService()
        )
    }
    // Because userInfoService() is not cached, each UserInfoViewModel built here gets its own
    // service instance.
    viewModels[UserInfoViewModel::class.java] = Provider { UserInfoViewModel(userInfoService()) }
    viewModels[SignupUsernameViewModel::class.java] = Provider {
        // Like UserInfoViewModel, each SignupUsernameViewModel gets a fresh userInfoService().
        SignupUsernameViewModel(application, signupApi(), userInfoService(), dualFlowProvider())
    }
    viewModels[AccountVerifyViewModel::class.java] = Provider {
        AccountVerifyViewModel(application, accountCodeApi(), signupApi(), dualFlowProvider())
    }
    DaggerViewModelFactory(viewModels)
}

/** The onboarding screens' view models (find friends, contacts, connect with others; InviteContactsFragment's): suggestions, follows, contacts, the invite link. */
fun ApplicationGraph.onboardingViewModelFactory(): ViewModelProvider.Factory = single("OnboardingViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    viewModels[onboarding.OnboardingViewModel::class.java] = Provider {
        // The analytics presenter argument is built anew for each view model: new ContactDaoImpl
        // objects, a MembershipApi created from the session retrofit on every call, and a new
        // communityMemberService().
        onboarding.OnboardingViewModel(
            application, settingsApi(), friendRequestsService(), communityApi(), dualFlowProvider(),
            AnalyticsPresenterFactory.provide(
                ContactDaoImpl(),
                ApplicationServiceFactory.provide(
                    ContactDaoImpl(), application, communityApi(), retrofit().create(app.network.api.MembershipApi::class.java), dualFlowProvider()
                ),
                analyticsHelper(), communityMemberService()
            ),
            searchApi(), analyticsHelper()
        )
    }
    viewModels[app.ui.ContactsViewModel::class.java] = Provider {
        // Built by profileViewModelFactory(), so this view model's dependencies come from that
        // factory's own map.
        profileViewModelFactory().create(app.ui.ContactsViewModel::class.java)
    }
    viewModels[invitefriends.InviteLinkViewModel::class.java] = Provider {
        profileViewModelFactory().create(invitefriends.InviteLinkViewModel::class.java)
    }
    DaggerViewModelFactory(viewModels)
}
