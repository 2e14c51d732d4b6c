/*
 * Supplies the graph's account view model factory to an UpdateProfileFragment.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.accountViewModelFactory
import app.profile.edit3.UpdateProfileFragmentInjector
import social.tsu.android.ui.user_profile.edit.verification.UpdateProfileFragment

/** UpdateProfileFragment's view model factory, through its generated members injector. */
object UpdateProfileFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Because of the cast, any other target type throws ClassCastException before anything is
        // injected.
        UpdateProfileFragmentInjector.injectViewModelFactory(target as UpdateProfileFragment, graph.accountViewModelFactory())
    }
}
