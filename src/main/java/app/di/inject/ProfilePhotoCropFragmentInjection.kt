package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import social.tsu.android.ui.user_profile.cropper.ProfilePhotoCropFragment

/** The photo crop screen's view model factory (ProfileEditViewModel, which saves the photos). */
object ProfilePhotoCropFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as ProfilePhotoCropFragment).viewModelFactory = graph.profileViewModelFactory()
    }
}
