package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import app.obletro.ObleTroFragmentInjector
import social.tsu.android.ui.user_profile.about.edit.top_friend.ObleTroFragment

/** The top friends editor's view model factory (TopFriendViewModel), through the generated members injector. */
object ObleTroFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        ObleTroFragmentInjector.injectDependency(target as ObleTroFragment, graph.profileViewModelFactory())
    }
}
