package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import friends.UserAllFriendsFragment_MembersInjector
import social.tsu.android.ui.user_profile.friends.UserAllFriendsFragment

/** A page of the friends screen (a user's friends, followers or followings): its view model factory. */
object UserAllFriendsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        UserAllFriendsFragment_MembersInjector.injectViewModelFactory(target as UserAllFriendsFragment, graph.profileViewModelFactory())
    }
}
