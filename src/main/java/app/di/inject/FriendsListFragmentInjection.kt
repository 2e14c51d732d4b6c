package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.messagingViewModelFactory
import social.tsu.android.ui.messaging.tsu_contacts.friends.FriendsListFragment

/** A screen of the contact picker: its view model factory. */
object FriendsListFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as FriendsListFragment).viewModelFactory = graph.messagingViewModelFactory()
    }
}
