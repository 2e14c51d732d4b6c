/*
 * Passes the graph's profile view model factory to an InviteFriendsFragment through its generated
 * members injector, rather than assigning the field directly.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import invitefriends.InviteFriendsFragmentInjector
import social.tsu.android.ui.user_profile.invite_friends.InviteFriendsFragment

/** InviteFriendsFragment's view model factory, through its generated members injector. */
object InviteFriendsFragmentInjection : MembersInjection {
    /**
     * The cast in the argument list is evaluated first, so a wrong target fails before the graph
     * or the injector is used.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        InviteFriendsFragmentInjector.injectViewModelFactory(target as InviteFriendsFragment, graph.profileViewModelFactory())
    }
}
