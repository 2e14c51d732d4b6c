/*
 * Hands two graph bindings to AddCustomDescriptionFragment through static methods of its generated
 * injector, one call per member.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.displayCaseViewModelFactory
import app.di.sharedPrefManager
import app.displaycase2.AddCustomDescriptionFragmentInjector
import social.tsu.android.ui.displaycase.AddCustomDescriptionFragment

/** AddCustomDescriptionFragment's members, through its generated members injector. */
object AddCustomDescriptionFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException if target is not an AddCustomDescriptionFragment; the named
        // value then serves both injector calls.
        val fragment = target as AddCustomDescriptionFragment
        AddCustomDescriptionFragmentInjector.injectRouter(fragment, graph.sharedPrefManager())
        AddCustomDescriptionFragmentInjector.injectViewModelFactory(fragment, graph.displayCaseViewModelFactory())
    }
}
