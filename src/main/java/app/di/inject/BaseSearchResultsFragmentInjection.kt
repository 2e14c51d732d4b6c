package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.onboardingViewModelFactory
import social.tsu.android.ui.search.searchresults.BaseSearchResultsFragment

/** The search pages' view-model factory: it makes their suggestions' OnboardingViewModel. */
object BaseSearchResultsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as BaseSearchResultsFragment).viewModelFactory = graph.onboardingViewModelFactory()
    }
}
