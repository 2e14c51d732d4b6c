/*
 * Gives BadgeDetailFragment the graph's profile view model factory through one static call of its
 * generated injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import social.tsu.android.ui.user_profile.BadgeDetailFragment
import userprofile.BadgeDetailFragmentMembersInjector

/** BadgeDetailFragment's view model factory, through its generated members injector. */
object BadgeDetailFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The cast runs before profileViewModelFactory() is called, so a target of another type
        // fails with ClassCastException without touching the graph.
        BadgeDetailFragmentMembersInjector.injectViewModelFactory(target as BadgeDetailFragment, graph.profileViewModelFactory())
    }
}
