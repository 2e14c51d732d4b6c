package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.feed3.NotificationDao
import app.network.api.AuthApi
import app.network.api.ContactsApi
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import social.tsu.android.data.local.LocalDatabase

/**
 * Data sources of the graph: API clients on the session's HTTP client, the local database's DAOs,
 * and the app's preferences file (ContactsApiFactory, MessageDaoFactory, MoshiServiceFactory,
 * SharedPreferencesFactory).
 */
class DataModule {

    fun contactsApi(session: Retrofit): ContactsApi = session.create(ContactsApi::class.java)

    fun provideAuthApi(retrofit: Retrofit, moshi: Moshi): AuthApi = retrofit.create(AuthApi::class.java)

    fun notificationDao(database: LocalDatabase): NotificationDao = database.getNotificationDao()

    /** The preferences file that AppModule's SharedPrefManager also keeps ("shared"). */
    fun provideSharedPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("shared", Context.MODE_PRIVATE)
}
