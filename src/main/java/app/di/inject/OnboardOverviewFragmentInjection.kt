/*
 * Sets an OnboardOverviewFragment's view model factory, preferences and analytics helper directly.
 * It uses the account factory, where FindFriendFragmentInjection uses the onboarding one.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.accountViewModelFactory
import app.di.analyticsHelper
import app.di.sharedPrefManager
import social.tsu.android.ui.onboarding.overview.OnboardOverviewFragment

/** OnboardOverviewFragment's view model factory, preferences and analytics. */
object OnboardOverviewFragmentInjection : MembersInjection {
    /**
     * The three fields are written in order after a single cast.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as OnboardOverviewFragment
        fragment.viewModelFactory = graph.accountViewModelFactory()
        fragment.sharedPrefManager = graph.sharedPrefManager()
        fragment.analyticsHelper = graph.analyticsHelper()
    }
}
