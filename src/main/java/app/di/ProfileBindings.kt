/*
 * Builds the profile screens' APIs and the factory of their view models on ApplicationGraph. The
 * factory's map gets one Provider per view model class and is handed to DaggerViewModelFactory, so
 * each view model, and any unkeyed service it takes, is built only when that class is asked for.
 * Many entries reuse builders from the other binding files, such as feedRepository,
 * postViewTracker, liveStreamApi, friendRequestsService and appInfoDatabase.
 * RecentContactsViewModel is delegated to the messaging factory.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.api.FriendsApi
import app.network.api.ReferralApi
import app.ui.ContactRepository
import app.ui.ContactsViewModel
import app.block.ui.BlockViewModel
import app.displaycase.DefaultImageLoader
import app.displaycase.FamilyFragment
import app.displaycase.FriendRequestsService
import app.feed.nav.SearchApi
import app.profile.edit2.ProfileEditViewModel
import app.nav.topiclist.TopicViewModel
import app.obletro.ObleTroViewModelProvider
import app.obletro.TopFriendViewModel
import app.solronix.ApplicationBoundFactory
import app.solronix.FavoriteCommunityViewModel
import app.family.FamilyMemberViewModel
import app.network.api.LiveStreamApi
import app.network.api.PromotionsApi
import app.ui.PromotionsViewModel
import app.di2.AuthServiceFactory
import app.di2.SyncServiceFactory
import app.di2.UtilityModule
import friends.UserFriendsViewModel
import invitefriends.InviteLinkViewModel
import javax.inject.Provider
import profile.posts.ProfilePostsViewModel
import qrcode.QrCodeViewModel
import recentcontacts.RecentContactsViewModel
import userprofile.UserProfileViewModel

/*
 * The objects of the profile screens (invite friends): their APIs on the signed-in client and
 * the view models they create.
 */

fun ApplicationGraph.referralApi(): ReferralApi = single("ReferralApi") {
    retrofit().create(ReferralApi::class.java)
}

fun ApplicationGraph.friendsApi(): FriendsApi = single("FriendsApi") {
    // Built through serviceModule rather than with retrofit().create directly. Shared with the
    // friend request services in the messaging bindings and with TopFriendViewModel.
    serviceModule().provideFriendsApi(retrofit(), moshi())
}

/** The profile pictures' loader. */
fun ApplicationGraph.userProfileImageService(): DefaultImageLoader = SyncServiceFactory.provideSyncService(UtilityModule(), application)

/** Makes the view models of the profile screens, by class. */
fun ApplicationGraph.profileViewModelFactory(): ViewModelProvider.Factory = single("ProfileViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    viewModels[InviteLinkViewModel::class.java] = Provider {
        InviteLinkViewModel(application, dualFlowProvider(), referralApi(), analyticsHelper())
    }
    viewModels[ContactsViewModel::class.java] = Provider {
        ContactsViewModel(application, ContactRepository(application), dualFlowProvider(), referralApi(), friendsApi())
    }
    viewModels[UserProfileViewModel::class.java] = Provider {
        // Most dependencies are set as properties in apply after the constructor returns, so
        // UserProfileViewModel's init code cannot see them yet. The block service is a new one
        // from AuthServiceFactory for each view model.
        UserProfileViewModel(application, feedRepository(), sharedPrefManager()).apply {
            schedulers = dualFlowProvider()
            liveStreamingApi = liveStreamApi()
            friendService = friendRequestsService()
            blockService = AuthServiceFactory.provideAuthService(UtilityModule(), application)
            tsuNotificationDao = localDatabase().getNotificationDao()
        }
    }
    viewModels[UserFriendsViewModel::class.java] = Provider {
        // The notification DAO is also assigned after construction.
        UserFriendsViewModel(application, userApi(), friendRequestsService(), feedRepository(), sharedPrefManager(),
            dualFlowProvider()).apply { tsuNotificationDao = localDatabase().getNotificationDao() }
    }
    viewModels[QrCodeViewModel::class.java] = Provider { QrCodeViewModel(analyticsHelper()) }
    // Like UserProfileViewModel's block service, this is a new auth service for each view model.
    viewModels[BlockViewModel::class.java] = Provider { BlockViewModel(application, AuthServiceFactory.provideAuthService(UtilityModule(), application)) }
    viewModels[ProfilePostsViewModel::class.java] = Provider { ProfilePostsViewModel(feedRepository(), postViewTracker()) }
    viewModels[RecentContactsViewModel::class.java] = Provider {
        // Delegates to messagingViewModelFactory so both factories build RecentContactsViewModel
        // the same way; each request still yields a new view model.
        messagingViewModelFactory().create(RecentContactsViewModel::class.java)
    }
    viewModels[PromotionsViewModel::class.java] = Provider {
        // Built with the same arguments as the PromotionsViewModel entry in the messaging factory.
        PromotionsViewModel(application, dualFlowProvider(), retrofit().create(PromotionsApi::class.java),
            appInfoDatabase().getPromotionsDao())
    }
    viewModels[ProfileEditViewModel::class.java] = Provider { ProfileEditViewModel(application) }
    viewModels[TopicViewModel::class.java] = Provider { TopicViewModel(topicsRepository()) }
    viewModels[TopFriendViewModel::class.java] = Provider {
        // Its own friend service: the view model listens to it, and the search screen has another.
        ObleTroViewModelProvider.create({ application }, { FriendRequestsService(application, friendsApi(), dualFlowProvider()) }).get()
    }
    // ApplicationBoundFactory is given only the application.
    viewModels[FavoriteCommunityViewModel::class.java] = Provider { ApplicationBoundFactory.newInstance(application) }
    viewModels[FamilyMemberViewModel::class.java] = Provider { FamilyMemberViewModel(application) }
    DaggerViewModelFactory(viewModels)
}
