package app.di

import android.app.Application
import android.content.SharedPreferences
import app.auth.FacebookSignIn
import app.auth.GoogleSignInHelper
import app.auth.TwitterAuthService
import app.displaycase.FamilyFragment
import app.displaycase.FriendRequestsService
import app.feed.nav.DualFlowProvider
import app.network.api.DacastApi
import app.network.api.LiveStreamApi
import app.network.api.DiscoveryApi
import app.network.api.LikeApi
import app.network.api.MembershipApi
import app.network.api.DisplayCaseApi
import app.network.api.UserApi
import app.network.api.PostCreateApi2
import app.network.api.SettingsApi
import app.network.api.AccountCodeApi
import app.network.api.FriendsApi
import app.network.api.LoginApi
import app.network.api.ServerUrls
import app.network.api.ServiceType
import app.network2.ApiKeyInterceptor
import app.network2.DateAdapter
import app.network2.SessionRepository
import app.network2.SessionTokenInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import social.tsu.android.TsuApplication
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The network and sign-in objects of the graph, as the Provide*Factory classes of app.di ask
 * for them: the JSON reader, the HTTP clients (the API key on every request; the session token
 * on the requests of a signed-in user) and the sign-in helpers. Every client talks to
 * ServerUrls' API base URL, which the environment setting chooses.
 */
class ServiceModule {

    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(Date::class.java, DateAdapter().nullSafe())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    /** Requests without a session: log in, sign up. */
    fun provideRetrofit(apiKeyInterceptor: ApiKeyInterceptor): Retrofit =
        retrofit(client(apiKeyInterceptor).build(), provideMoshi())

    /** The authentication endpoints; the same client as [provideRetrofit]. */
    fun provideAuthService(apiKeyInterceptor: ApiKeyInterceptor): Retrofit = provideRetrofit(apiKeyInterceptor)

    /** Requests of the signed-in user: each carries the session token. */
    fun provideAuthInterceptor(sessionStore: SessionRepository): Retrofit =
        retrofit(
            client(ApiKeyInterceptor()).addInterceptor(SessionTokenInterceptor(sessionStore)).build(),
            provideMoshi()
        )

    fun provideLoginApi(retrofit: Retrofit): LoginApi = retrofit.create(LoginApi::class.java)

    fun provideGoogleSignInHelper(application: TsuApplication): GoogleSignInHelper =
        GoogleSignInHelper(application)

    fun provideFacebookSignIn(): FacebookSignIn = FacebookSignIn()

    fun provideTwitterAuthService(): TwitterAuthService = TwitterAuthService()

    fun provideSessionRepository(
        application: Application,
        loginApi: LoginApi,
        sharedPreferences: SharedPreferences,
        googleSignInHelper: GoogleSignInHelper,
        facebookSignIn: FacebookSignIn,
        twitterAuthService: TwitterAuthService
    ): SessionRepository = SessionRepository(
        application, loginApi, sharedPreferences, googleSignInHelper, facebookSignIn, twitterAuthService
    )

    private fun client(apiKeyInterceptor: ApiKeyInterceptor): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(apiKeyInterceptor)

    private fun retrofit(client: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(ServerUrls.getBaseUrl(ServiceType.api).trimEnd('/') + "/")
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    // The API interfaces of the Provide*ApiFactory classes, made on the shared client; the Moshi
    // they are given is the one the client's converter already reads with.

    fun provideDacastApi(retrofit: Retrofit, moshi: Moshi): DacastApi = retrofit.create(DacastApi::class.java)

    fun provideLiveStreamApi(retrofit: Retrofit, moshi: Moshi): LiveStreamApi = retrofit.create(LiveStreamApi::class.java)

    fun provideDiscoveryApi(retrofit: Retrofit, moshi: Moshi): DiscoveryApi = retrofit.create(DiscoveryApi::class.java)

    fun provideLikeApi(retrofit: Retrofit, moshi: Moshi): LikeApi = retrofit.create(LikeApi::class.java)

    fun provideMembershipApi(retrofit: Retrofit, moshi: Moshi): MembershipApi = retrofit.create(MembershipApi::class.java)

    fun provideDisplayCaseApi(retrofit: Retrofit, moshi: Moshi): DisplayCaseApi = retrofit.create(DisplayCaseApi::class.java)

    fun provideUserApi(retrofit: Retrofit, moshi: Moshi): UserApi = retrofit.create(UserApi::class.java)

    fun providePostCreateApi(retrofit: Retrofit, moshi: Moshi): PostCreateApi2 = retrofit.create(PostCreateApi2::class.java)

    fun provideSettingsApi(retrofit: Retrofit, moshi: Moshi): SettingsApi = retrofit.create(SettingsApi::class.java)

    fun provideAccountCodeApi(retrofit: Retrofit, moshi: Moshi): AccountCodeApi = retrofit.create(AccountCodeApi::class.java)

    fun provideFriendsApi(retrofit: Retrofit, moshi: Moshi): FriendsApi = retrofit.create(FriendsApi::class.java)

    /** The friend requests waiting for the user's answer (ProvideUploadManagerFactory). */
    fun provideFamilyFragment(application: Application, friendsApi: FriendsApi, dualFlowProvider: DualFlowProvider): FamilyFragment =
        FriendRequestsService(application as TsuApplication, friendsApi, dualFlowProvider)

    companion object {
        private const val TIMEOUT_SECONDS = 60L
    }
}
