/*
 * Passes the create view model factory and the shared preference manager to the create-content
 * home screen through static methods of its generated injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.createViewModelFactory
import app.di.sharedPrefManager
import app.postdraft.CreateContentHomeFragmentInjector
import social.tsu.android.ui.new_post.CreateContentHomeFragment

/** The create-content home screen: its view model factory and the tooltip preferences. */
object CreateContentHomeFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException for a target of another type; otherwise both calls use this
        // cast value.
        val fragment = target as CreateContentHomeFragment
        CreateContentHomeFragmentInjector.injectViewModelFactory(fragment, graph.createViewModelFactory())
        CreateContentHomeFragmentInjector.injectFactory(fragment, graph.sharedPrefManager())
    }
}
