package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.messagingViewModelFactory
import social.tsu.android.ui.messaging.tsu_contacts.followers.FollowersListFragment

/** A screen of the contact picker: its view model factory. */
object FollowersListFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as FollowersListFragment).viewModelFactory = graph.messagingViewModelFactory()
    }
}
