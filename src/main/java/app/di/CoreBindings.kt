package app.di

import android.content.Context
import app.auth.FacebookSignIn
import app.auth.GoogleSignInHelper
import app.auth.TwitterAuthService
import app.chat.FileCacheManager
import app.chat.FileCacheManagerImpl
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
import flow.DualFlowProviderImpl
import retrofit2.Retrofit
import social.tsu.android.helper.AnalyticsHelper

/*
 * The graph's app-wide objects that every screen uses. They are made as AppModule makes them
 * (provideSharedPrefManager, provideAnalyticsHelper), once per graph.
 */

fun ApplicationGraph.sharedPrefManager(): SharedPrefManager = single("SharedPrefManager") {
    SharedPrefManager(application.getSharedPreferences("shared", Context.MODE_PRIVATE))
}

fun ApplicationGraph.analyticsHelper(): AnalyticsHelper = single("AnalyticsHelper") {
    AnalyticsHelper(application, sharedPrefManager())
}

fun ApplicationGraph.serviceModule(): ServiceModule = single("ServiceModule") { ServiceModule() }

fun ApplicationGraph.dataModule(): DataModule = single("DataModule") { DataModule() }

fun ApplicationGraph.servicesModule(): ServicesModule = single("ServicesModule") { ServicesModule() }

fun ApplicationGraph.moshi(): Moshi = single("Moshi") { ProvideMoshiFactory.provide(serviceModule()) }

/** Requests without a session (log in, sign up). */
fun ApplicationGraph.publicRetrofit(): Retrofit = single("Retrofit.public") {
    ProvideRetrofitFactory.provide(serviceModule(), ApiKeyInterceptor())
}

/** Requests of the signed-in user: they carry the session token. */
fun ApplicationGraph.retrofit(): Retrofit = single("Retrofit.session") {
    ProvideAuthInterceptorFactory.provide(serviceModule(), sessionRepository())
}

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
    AuthenticationService(application, loginApi(), sessionRepository())
}

/** As AppModule.provideFileCacheManager makes it. */
fun ApplicationGraph.fileCacheManager(): FileCacheManager = single("FileCacheManager") {
    FileCacheManagerImpl(application)
}

fun ApplicationGraph.authApi(): AuthApi = single("AuthApi") {
    retrofit().create(AuthApi::class.java)
}

/** As AppModule.provideDualFlowProvider makes it. */
fun ApplicationGraph.dualFlowProvider(): DualFlowProvider = single("DualFlowProvider") { DualFlowProviderImpl() }

fun ApplicationGraph.logoutRepository(): LogoutRepository = single("LogoutRepository") {
    LogoutRepository(authApi(), sessionRepository(), dualFlowProvider())
}
