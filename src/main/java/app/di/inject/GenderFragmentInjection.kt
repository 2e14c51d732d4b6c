package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import social.tsu.android.ui.user_profile.GenderFragment
import userprofile.GenderFragmentMembersInjector

/** The gender picker's view model factory (ProfileEditViewModel), through the generated members injector. */
object GenderFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        GenderFragmentMembersInjector.injectViewModelFactory(target as GenderFragment, graph.profileViewModelFactory())
    }
}
