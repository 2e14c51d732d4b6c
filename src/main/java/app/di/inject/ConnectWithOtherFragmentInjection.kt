/*
 * Fills three ConnectWithOtherFragment members through static methods of the generated injector:
 * the onboarding view model factory, the shared preference manager and the analytics helper.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.onboardingViewModelFactory
import app.di.sharedPrefManager
import app.navigation.args.ConnectWithOtherFragmentMembersInjector
import social.tsu.android.ui.onboarding.connectwithother.ConnectWithOtherFragment

/** ConnectWithOtherFragment's view model factory, preferences and analytics, through its generated members injector. */
object ConnectWithOtherFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException if target is another type; the cast value is then shared by
        // all three calls.
        val fragment = target as ConnectWithOtherFragment
        // Each graph binding is fetched right before its injector call, so the graph functions run
        // in this order.
        ConnectWithOtherFragmentMembersInjector.injectViewModelFactory(fragment, graph.onboardingViewModelFactory())
        ConnectWithOtherFragmentMembersInjector.injectSharedPrefManager(fragment, graph.sharedPrefManager())
        ConnectWithOtherFragmentMembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
    }
}
