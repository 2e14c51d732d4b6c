package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.messagingViewModelFactory
import social.tsu.android.ui.messaging.tsu_contacts.followings.FollowingsListFragment

/** A screen of the contact picker: its view model factory. */
object FollowingsListFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as FollowingsListFragment).viewModelFactory = graph.messagingViewModelFactory()
    }
}
