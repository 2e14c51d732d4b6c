package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.di.module.ContactsViewModel
import app.di.module.NotificationRepository
import app.displaycase.DefaultNotificationsService
import app.displaycase.FamilyFragment
import app.displaycase.NotificationsRepository
import app.displaycase.TsuContactsService
import app.feed.nav.DualFlowProvider
import app.feed3.NotificationDao
import app.network.api.AuthApi
import app.network.api.ContactsApi
import app.network.api.LiveStreamApi
import app.network.api.NotificationsApi
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.LocalDatabase

/**
 * Data sources of the graph: API clients on the session's HTTP client, the local database's DAOs,
 * the app's preferences file, the contacts and the notifications (ContactsApiFactory,
 * MessageDaoFactory, MoshiServiceFactory, SharedPreferencesFactory, TsuContactsServiceFactory,
 * ContactsViewModelFactory, ApiServiceFactory, UploadServiceFactory, PostRepositoryFactory).
 */
class DataModule {

    fun contactsApi(retrofit: Retrofit): ContactsApi = retrofit.create(ContactsApi::class.java)

    fun provideAuthApi(retrofit: Retrofit, moshi: Moshi): AuthApi = retrofit.create(AuthApi::class.java)

    fun notificationDao(database: LocalDatabase): NotificationDao = database.getNotificationDao()

    fun tsuContactsService(application: TsuApplication, contactsApi: ContactsApi, dualFlow: DualFlowProvider): TsuContactsService =
        TsuContactsService(application, contactsApi, dualFlow)

    /** A new pager of one of the user's contact lists. */
    fun contactsViewModel(application: Application, tsuContactsService: TsuContactsService): ContactsViewModel =
        ContactsViewModel(application, tsuContactsService)

    fun apiService(retrofit: Retrofit): NotificationsApi = retrofit.create(NotificationsApi::class.java)

    fun notificationsRepository(
        application: Application,
        api: NotificationsApi,
        schedulers: DualFlowProvider,
        liveStreamApi: LiveStreamApi
    ): NotificationsRepository = DefaultNotificationsService(application as TsuApplication, api, liveStreamApi, schedulers)

    /** The notifications stored on the phone and kept up with the server; the push settings. */
    fun postRepository(
        notificationsService: NotificationsRepository,
        friendService: FamilyFragment,
        application: TsuApplication,
        notificationDao: NotificationDao
    ): NotificationRepository = NotificationRepository(notificationsService, friendService, application, notificationDao)

    /** The preferences file that AppModule's SharedPrefManager also keeps ("shared"). */
    fun provideSharedPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("shared", Context.MODE_PRIVATE)
}
