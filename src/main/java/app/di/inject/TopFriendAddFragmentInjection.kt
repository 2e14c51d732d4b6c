package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import app.ui.profile.TopFriendAddFragmentMembersInjector
import social.tsu.android.ui.user_profile.about.edit.top_friend.edit.TopFriendAddFragment

/** The top friend search's view model factory (TopFriendViewModel), through the generated members injector. */
object TopFriendAddFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        TopFriendAddFragmentMembersInjector.injectViewModelFactory(target as TopFriendAddFragment, graph.profileViewModelFactory())
    }
}
