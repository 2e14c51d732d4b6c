/*
 * Assigns the graph's profile view model factory to a FamilyMemberFragment, using the same
 * accessor as several other profile screens here.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import social.tsu.android.ui.user_profile.about.edit.family.FamilyMemberFragment

/** The family editor's view model factory (FamilyMemberViewModel). */
object FamilyMemberFragmentInjection : MembersInjection {
    /**
     * Any other target type throws ClassCastException, and nothing is injected.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as FamilyMemberFragment).viewModelFactory = graph.profileViewModelFactory()
    }
}
