/*
 * Builds the messaging and notification objects on ApplicationGraph, and the factory of their view
 * models. Chat data comes from messagesApi and the local database's recent contact DAO, which
 * MessagingRepo, DefaultMessageRepository and ChatViewModel each receive. Notifications come from
 * notificationsService and friendRequestsService into one keyed notificationRepository, which five
 * view models share. Builders from the other binding files, such as liveStreamApi and friendsApi,
 * are called directly, so no order of calls is needed beyond asking for the object wanted.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.api.BlockApi
import app.network.api.MessagesApi
import app.network.api.SettingsApi
import core.AppSchedulerProvider
import io.reactivex.Scheduler
import javax.inject.Provider
import module.MessagingRepo
import recentcontacts.RecentContactsViewModel
import android.graphics.drawable.Drawable
import app.displaycase.DefaultImageLoader
import app.displaycase.DefaultMessageRepository
import app.displaycase.MessageRepository
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.reactivex.disposables.CompositeDisposable
import messages.ui.ChatViewModel
import app.di.module.NotificationRepository
import app.di2.ApiServiceFactory
import app.di2.ContactsViewModelFactory
import app.di2.PostRepositoryFactory
import app.di2.TsuContactsServiceFactory
import app.di2.UploadServiceFactory
import app.displaycase.FamilyFragment
import app.displaycase.NotificationsRepository
import app.network.api.NotificationsApi
import notifications.subscriptions.SubscriptionViewModel
import app.notifications.NotificationsViewModel
import app.ui.PromotionsViewModel
import app.network.api.PromotionsApi
import social.tsu.android.data.local.AppInfoDatabase
import tabs.TabsViewModel
import app.displaycase.TsuContactsService
import app.di.module.ContactsViewModel as ContactsRepository
import app.network.api.ContactsApi
import followers.FollowersViewModel
import followings.FollowingsViewModel
import app.followings.di.ProvidedObjectFactory
import social.tsu.android.utils.extensions.toAbsoluteUrl

/*
 * The graph's objects of the messaging screens and the push service: the messages, settings and
 * block APIs, the recent
 * conversations repository, the schedulers and the view models of the messaging screens.
 */

fun ApplicationGraph.messagesApi(): MessagesApi = single("MessagesApi") { retrofit().create(MessagesApi::class.java) }

fun ApplicationGraph.settingsApi(): SettingsApi = single("SettingsApi") { serviceModule().provideSettingsApi(retrofit(), moshi()) }

fun ApplicationGraph.blockApi(): BlockApi = single("BlockApi") { retrofit().create(BlockApi::class.java) }

fun ApplicationGraph.messagingRepo(): MessagingRepo = single("MessagingRepo") {
    MessagingRepo(messagesApi(), localDatabase().getRecentContactDao(), dualFlowProvider())
}

/** Sends a chat's attachment (PostDraftFragment's MESSAGE draft) and stores it for the chat. */
fun ApplicationGraph.messageRepository(): MessageRepository = single("MessageRepository") {
    DefaultMessageRepository(application, messagesApi(), dualFlowProvider(), localDatabase().getRecentContactDao())
}

/**
 * Adapts dualFlowProvider to AppSchedulerProvider: io maps to secondaryFlow and ui to primaryFlow.
 * Each is read from dualFlowProvider on every call rather than captured when the object is built.
 */
fun ApplicationGraph.appSchedulerProvider(): AppSchedulerProvider = single("AppSchedulerProvider") {
    object : AppSchedulerProvider {
        override fun io(): Scheduler = dualFlowProvider().secondaryFlow
        override fun ui(): Scheduler = dualFlowProvider().primaryFlow
    }
}

fun ApplicationGraph.contactsApi(): ContactsApi = single("ContactsApi") { retrofit().create(ContactsApi::class.java) }

fun ApplicationGraph.tsuContactsService(): TsuContactsService = single("TsuContactsService") {
    // Keyed, so every contacts pager from contactsRepository shares this one service.
    TsuContactsServiceFactory.provideTsuContactsService(dataModule(), application, contactsApi(), dualFlowProvider())
}

fun ApplicationGraph.notificationsApi(): NotificationsApi = single("NotificationsApi") { ApiServiceFactory.provideApiService(dataModule(), retrofit()) }

fun ApplicationGraph.notificationsService(): NotificationsRepository = single("NotificationsService") {
    // Takes liveStreamApi from the live bindings in addition to the notifications API.
    UploadServiceFactory.provideUploadService(dataModule(), application, notificationsApi(), dualFlowProvider(), liveStreamApi())
}

/** The friend requests waiting for the user's answer, for the notifications. */
fun ApplicationGraph.friendRequestsService(): FamilyFragment = single("FriendRequestsService") {
    // Shared by notificationRepository and, through the profile bindings, by UserProfileViewModel
    // and UserFriendsViewModel; friendsApi comes from those bindings too.
    ProvideUploadManagerFactory.provide(serviceModule(), application, friendsApi(), dualFlowProvider())
}

/** The notifications stored on the phone and kept up with the server; the push settings. */
fun ApplicationGraph.notificationRepository(): NotificationRepository = single("NotificationRepository") {
    // Keyed, so the notification, tabs and subscription view models all receive this same
    // repository.
    PostRepositoryFactory.providePostRepository(
        dataModule(), notificationsService(), friendRequestsService(), application, localDatabase().getNotificationDao()
    )
}

/** The app's small database of promotions. */
fun ApplicationGraph.appInfoDatabase(): AppInfoDatabase = single("AppInfoDatabase") { appModule().provideAppInfoDatabase(application) }

/** A new pager of one of the user's contact lists (its type is set by the view model that asks). */
fun ApplicationGraph.contactsRepository(): ContactsRepository =
    ContactsViewModelFactory.provideContactsViewModel(dataModule(), application, tsuContactsService())

/** The view models of the messaging screens, each made on request. */
fun ApplicationGraph.messagingViewModelFactory(): ViewModelProvider.Factory = single("MessagingViewModelFactory") {
    // Each Provider runs on every create. The three contact list view models each get a new pager
    // from contactsRepository, while the notification view models share the keyed
    // notificationRepository; app.contacts2.ContactsViewModel takes no dependencies.
    DaggerViewModelFactory(
        mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            RecentContactsViewModel::class.java to Provider { RecentContactsViewModel(messagingRepo(), application) },
            app.contacts3.ContactsViewModel::class.java to Provider { app.contacts3.ContactsViewModel(contactsRepository()) },
            FollowersViewModel::class.java to Provider { FollowersViewModel(contactsRepository()) },
            FollowingsViewModel::class.java to Provider { ProvidedObjectFactory.newInstance(contactsRepository()) },
            app.contacts2.ContactsViewModel::class.java to Provider { app.contacts2.ContactsViewModel() },
            app.notification.viewmodel.NotificationViewModel::class.java to Provider {
                app.notification.viewmodel.NotificationViewModel(notificationRepository())
            },
            NotificationsViewModel::class.java to Provider { NotificationsViewModel(notificationRepository()) },
            notifications.NotificationViewModel::class.java to Provider { notifications.NotificationViewModel(notificationRepository()) },
            TabsViewModel::class.java to Provider { TabsViewModel(notificationRepository()) },
            PromotionsViewModel::class.java to Provider {
                // PromotionsApi is a new Retrofit proxy for each view model. The promotions DAO
                // comes from the separate app info database, not from localDatabase.
                PromotionsViewModel(application, dualFlowProvider(), retrofit().create(PromotionsApi::class.java), appInfoDatabase().getPromotionsDao())
            },
            SubscriptionViewModel::class.java to Provider { SubscriptionViewModel(notificationRepository()) },
            ChatViewModel::class.java to Provider {
                // ChatViewModel reads the recent contact DAO from the same database as
                // messagingRepo and messageRepository, and uses the keyed blockApi.
                ChatViewModel(messagesApi(), blockApi(), localDatabase().getRecentContactDao(), dualFlowProvider())
            }
        )
    )
}

/** Loads a user's picture for the chat screen's header (a default picture gives null). */
fun ApplicationGraph.messagingImageLoader(): DefaultImageLoader = single("MessagingImageLoader") {
    // Keyed DefaultImageLoader that loads through Coil, where imageLoader builds a Glide loader.
    object : DefaultImageLoader() {
        override val tag = "MessagingImageLoader"
        override val disposables = CompositeDisposable()

        override fun loadImage(url: String, circular: Boolean, callback: (Drawable?) -> Unit) {
            // A default picture ends the call at once with a null drawable and no request is made;
            // return callback(null) compiles because both sides are Unit.
            if (isDefaultImage(url)) return callback(null)
            // Otherwise a Coil request is built for the absolute form of the URL, with a circle
            // crop only when circular is true. Success passes the drawable and an error passes
            // null.
            val request = ImageRequest.Builder(application)
                .data(url.toAbsoluteUrl())
                .apply { if (circular) transformations(CircleCropTransformation()) }
                .target(onSuccess = { callback(it) }, onError = { callback(null) })
                .build()
            // enqueue returns at once; the callback fires later from the request's target.
            Coil.imageLoader(application).enqueue(request)
        }
    }
}
