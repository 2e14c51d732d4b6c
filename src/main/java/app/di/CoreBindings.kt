/*
 * Builds the app-wide objects: loggers, preferences, Moshi, the two Retrofit clients, the sign-in
 * helpers and the session. Each one except resources() is cached once per graph through single.
 * Sessionless calls go through publicRetrofit(), and the session's retrofit() needs
 * sessionRepository(), which needs loginApi() on publicRetrofit(). Because single stores a value
 * only after its builder returns, a dependency cycle among these functions would recurse without
 * end.
 */
package app.di

import android.content.Context
import android.content.res.Resources
import app.auth.FacebookSignIn
import app.auth.GoogleSignInHelper
import app.auth.TwitterAuthService
import app.chat.FileCacheManager
import app.displaycase.AuthenticationService
import app.displaycase.SharedPrefManager
import app.feed.nav.DualFlowProvider
import app.di.module.LogoutRepository
import app.di2.DataModule
import app.di2.ServicesModule
import app.network.api.AuthApi
import app.network.api.LoginApi
import app.network2.ApiKeyInterceptor
import app.network2.SessionRepository
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import social.tsu.android.helper.AnalyticsHelper

/*
 * The graph's app-wide objects that every screen uses. They are made by AppModule (through its
 * factories where it has them), once per graph.
 */

fun ApplicationGraph.appModule(): AppModule = single("AppModule") { AppModule() }

fun ApplicationGraph.sharedPrefManager(): SharedPrefManager = single("SharedPrefManager") {
    // Made through ProvideImageCacheFactory from the cached app module and the application.
    ProvideImageCacheFactory.provide(appModule(), application)
}

fun ApplicationGraph.analyticsHelper(): AnalyticsHelper = single("AnalyticsHelper") {
    appModule().provideAnalyticsHelper(application, sharedPrefManager())
}

/**
 * Not cached: each call asks the factory again.
 */
fun ApplicationGraph.resources(): Resources = ProvideResourcesFactory.provide(appModule(), application)

fun ApplicationGraph.serviceModule(): ServiceModule = single("ServiceModule") { ServiceModule() }

fun ApplicationGraph.dataModule(): DataModule = single("DataModule") { DataModule() }

fun ApplicationGraph.servicesModule(): ServicesModule = single("ServicesModule") { ServicesModule() }

/**
 * This one Moshi instance is shared by passwordApi(), accountCodeApi() and postCreateApi2().
 */
fun ApplicationGraph.moshi(): Moshi = single("Moshi") { ProvideMoshiFactory.provide(serviceModule()) }

/** Requests without a session (log in, sign up). */
fun ApplicationGraph.publicRetrofit(): Retrofit = single("Retrofit.public") {
    ProvideRetrofitFactory.provide(serviceModule(), ApiKeyInterceptor())
}

/** Requests of the signed-in user: they carry the session token. */
fun ApplicationGraph.retrofit(): Retrofit = single("Retrofit.session") {
    // Building this client first builds sessionRepository(), and through it loginApi() and
    // publicRetrofit().
    ProvideAuthInterceptorFactory.provide(serviceModule(), sessionRepository())
}

/**
 * Built on publicRetrofit(), so it can be created before the session exists; sessionRepository()
 * depends on it.
 */
fun ApplicationGraph.loginApi(): LoginApi = single("LoginApi") { serviceModule().provideLoginApi(publicRetrofit()) }

fun ApplicationGraph.googleSignInHelper(): GoogleSignInHelper = single("GoogleSignInHelper") {
    ProvideAppStateFactory.provide(serviceModule(), application)
}

fun ApplicationGraph.facebookSignIn(): FacebookSignIn = single("FacebookSignIn") {
    ProvideSettingsStoreFactory.provide(serviceModule())
}

fun ApplicationGraph.twitterAuthService(): TwitterAuthService = single("TwitterAuthService") {
    ProvideLocalCacheFactory.provide(serviceModule())
}

fun ApplicationGraph.sessionRepository(): SessionRepository = single("SessionRepository") {
    // Reads the private SharedPreferences file "shared" and gets the same sign-in helper
    // singletons that the account screens use.
    SessionRepositoryFactory.provide(
        serviceModule(),
        application,
        loginApi(),
        application.getSharedPreferences("shared", Context.MODE_PRIVATE),
        googleSignInHelper(),
        facebookSignIn(),
        twitterAuthService()
    )
}

fun ApplicationGraph.authenticationService(): AuthenticationService = single("AuthenticationService") {
    // Shares the cached loginApi() and sessionRepository() with the rest of the graph, so it works
    // on the same session state.
    AuthenticationService(application, loginApi(), sessionRepository())
}

fun ApplicationGraph.fileCacheManager(): FileCacheManager = single("FileCacheManager") {
    ProvideBackendServiceFactory.provide(appModule(), application)
}

fun ApplicationGraph.authApi(): AuthApi = single("AuthApi") {
    retrofit().create(AuthApi::class.java)
}

fun ApplicationGraph.dualFlowProvider(): DualFlowProvider = single("DualFlowProvider") { ProvideEventBusFactory.provide(appModule()) }

fun ApplicationGraph.logoutRepository(): LogoutRepository = single("LogoutRepository") {
    // All three arguments are singletons, so logging out affects the same session repository and
    // event provider that the other screens hold.
    LogoutRepository(authApi(), sessionRepository(), dualFlowProvider())
}
