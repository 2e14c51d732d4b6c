/*
 * Sets the Pending page's view model factory to the graph's profile view model factory by a direct
 * field write.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import social.tsu.android.ui.user_profile.friends.pending.UserPendingFriendsFragment

/** The friends screen's Pending page: its view model factory. */
object UserPendingFriendsFragmentInjection : MembersInjection {
    /**
     * The Requests page and the all-friends page receive this same profile factory.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as UserPendingFriendsFragment).viewModelFactory = graph.profileViewModelFactory()
    }
}
