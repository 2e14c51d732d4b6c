/*
 * Sets three members of a SwitchUserAccountFragment from the graph, one after another: its helper,
 * its args and its view model factory.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.accountViewModelFactory
import app.di.sharedPrefManager
import app.di.switchUserAccountsViewModel
import social.tsu.android.ui.user_profile.SwitchUserAccountFragment
import userprofile.SwitchUserAccountFragmentMembersInjector

/** SwitchUserAccountFragment's members, through its generated members injector. */
object SwitchUserAccountFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // One cast serves all three calls, so a wrong target type fails before any member is set.
        val fragment = target as SwitchUserAccountFragment
        SwitchUserAccountFragmentMembersInjector.injectHelper(fragment, graph.sharedPrefManager())
        // The args slot receives the graph's switchUserAccountsViewModel.
        SwitchUserAccountFragmentMembersInjector.injectArgs(fragment, graph.switchUserAccountsViewModel())
        SwitchUserAccountFragmentMembersInjector.injectViewModelFactory(fragment, graph.accountViewModelFactory())
    }
}
