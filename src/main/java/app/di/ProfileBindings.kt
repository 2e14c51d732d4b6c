package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.api.FriendsApi
import app.network.api.ReferralApi
import app.ui.ContactRepository
import app.ui.ContactsViewModel
import invitefriends.InviteLinkViewModel
import javax.inject.Provider

/*
 * The objects of the profile screens (invite friends): their APIs on the signed-in client and
 * the view models they create.
 */

fun ApplicationGraph.referralApi(): ReferralApi = single("ReferralApi") {
    retrofit().create(ReferralApi::class.java)
}

fun ApplicationGraph.friendsApi(): FriendsApi = single("FriendsApi") {
    serviceModule().provideFriendsApi(retrofit(), moshi())
}

/** Makes the view models of the profile screens, by class. */
fun ApplicationGraph.profileViewModelFactory(): ViewModelProvider.Factory = single("ProfileViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    viewModels[InviteLinkViewModel::class.java] = Provider {
        InviteLinkViewModel(application, dualFlowProvider(), referralApi(), analyticsHelper())
    }
    viewModels[ContactsViewModel::class.java] = Provider {
        ContactsViewModel(application, ContactRepository(application), dualFlowProvider(), referralApi(), friendsApi())
    }
    DaggerViewModelFactory(viewModels)
}
