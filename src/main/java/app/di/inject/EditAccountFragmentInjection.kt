/*
 * Sets an EditAccountFragment's view model factory and preferences fields directly from the graph,
 * without a generated injector in between.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.accountViewModelFactory
import app.di.sharedPrefManager
import social.tsu.android.ui.user_profile.edit.EditAccountFragment

/** EditAccountFragment's view model factory and preferences. */
object EditAccountFragmentInjection : MembersInjection {
    /**
     * The fields are set in order, so if the preferences accessor throws, the factory field is
     * already assigned.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as EditAccountFragment
        fragment.viewModelFactory = graph.accountViewModelFactory()
        fragment.sharedPrefManager = graph.sharedPrefManager()
    }
}
