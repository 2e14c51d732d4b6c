/*
 * Sets the Requests page's view model factory directly from the graph's profile view model
 * factory.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import social.tsu.android.ui.user_profile.friends.requests.UserRequestsFriendsFragment

/** The friends screen's Requests page: its view model factory. */
object UserRequestsFriendsFragmentInjection : MembersInjection {
    /**
     * The Pending page and the all-friends page receive this same factory.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as UserRequestsFriendsFragment).viewModelFactory = graph.profileViewModelFactory()
    }
}
