/*
 * Prepares the contact picker in two steps: it sets the messaging view model factory, then gives
 * the picker an injector built for its friends, followers and followings list pages.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.childInjector
import app.di.messagingViewModelFactory
import dagger.android.support.DaggerFragment_MembersInjector
import social.tsu.android.ui.messaging.tsu_contacts.TsuContactsFragment
import social.tsu.android.ui.messaging.tsu_contacts.followers.FollowersListFragment
import social.tsu.android.ui.messaging.tsu_contacts.followings.FollowingsListFragment
import social.tsu.android.ui.messaging.tsu_contacts.friends.FriendsListFragment

/** The contact picker: its view model factory and the injector its pages ask for. */
object TsuContactsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as TsuContactsFragment
        fragment.viewModelFactory = graph.messagingViewModelFactory()
        // childInjector receives the fully qualified names of the three page fragments. The
        // picker, as a DaggerFragment, hands the injector stored here to child fragments that ask
        // their parent for one.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, graph.childInjector(
            FriendsListFragment::class.java.name,
            FollowersListFragment::class.java.name,
            FollowingsListFragment::class.java.name
        ))
    }
}
