package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import app.profile.edit.BaseAboutEditFragmentMembersInjector
import social.tsu.android.ui.user_profile.about.edit.BaseAboutEditFragment

/** The about editors' view model factory (ProfileEditViewModel), through the generated members injector. */
object BaseAboutEditFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        BaseAboutEditFragmentMembersInjector.injectViewModelFactory(target as BaseAboutEditFragment, graph.profileViewModelFactory())
    }
}
