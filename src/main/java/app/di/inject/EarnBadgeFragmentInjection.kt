/*
 * Gives an EarnBadgeFragment the graph's profile view model factory through its generated members
 * injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import social.tsu.android.ui.user_profile.EarnBadgeFragment
import userprofile.EarnBadgeFragmentMembersInjector

/** EarnBadgeFragment's view model factory, through its generated members injector. */
object EarnBadgeFragmentInjection : MembersInjection {
    /**
     * A target of any other type fails the cast with ClassCastException, and nothing is injected.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        EarnBadgeFragmentMembersInjector.injectViewModelFactory(target as EarnBadgeFragment, graph.profileViewModelFactory())
    }
}
