/*
 * Fills three CreateAccountFragment members through static methods of its generated injector:
 * shared preferences, analytics and the account view model factory.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.accountViewModelFactory
import app.di.analyticsHelper
import app.di.sharedPrefManager
import app.onboarding.CreateAccountFragmentInjector
import social.tsu.android.ui.registration.CreateAccountFragment

/** CreateAccountFragment's members, through its generated members injector. */
object CreateAccountFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The one cast serves all three calls; a target of another type throws ClassCastException
        // before any graph function runs.
        val fragment = target as CreateAccountFragment
        CreateAccountFragmentInjector.injectSharedPrefManager(fragment, graph.sharedPrefManager())
        CreateAccountFragmentInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        CreateAccountFragmentInjector.injectViewModelFactory(fragment, graph.accountViewModelFactory())
    }
}
