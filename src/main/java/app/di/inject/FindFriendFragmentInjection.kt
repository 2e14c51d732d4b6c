/*
 * Fills a FindFriendFragment's view model factory, preferences and analytics fields directly from
 * the graph, using the onboarding factory rather than a profile or account one.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.onboardingViewModelFactory
import app.di.sharedPrefManager
import social.tsu.android.ui.onboarding.findfriend.FindFriendFragment

/** FindFriendFragment's view model factory, preferences and analytics. */
object FindFriendFragmentInjection : MembersInjection {
    /**
     * One cast up front covers all three assignments, which run top to bottom. If an accessor
     * throws, the fields above it stay set.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as FindFriendFragment
        fragment.viewModelFactory = graph.onboardingViewModelFactory()
        fragment.sharedPrefManager = graph.sharedPrefManager()
        fragment.analyticsHelper = graph.analyticsHelper()
    }
}
