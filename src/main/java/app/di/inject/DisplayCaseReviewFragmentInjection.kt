/*
 * Fills a DisplayCaseReviewFragment from the application graph by passing two graph values to its
 * generated members injector: the router first, then the view model factory.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.displayCaseViewModelFactory
import app.di.sharedPrefManager
import app.displaycase2.DisplayCaseReviewFragmentInjector
import social.tsu.android.ui.displaycase.DisplayCaseReviewFragment

/** DisplayCaseReviewFragment's members, through its generated members injector. */
object DisplayCaseReviewFragmentInjection : MembersInjection {
    /**
     * The target must be a DisplayCaseReviewFragment, or the cast throws ClassCastException before
     * anything is injected. If the second accessor throws, the router is already set.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as DisplayCaseReviewFragment
        DisplayCaseReviewFragmentInjector.injectRouter(fragment, graph.sharedPrefManager())
        DisplayCaseReviewFragmentInjector.injectViewModelFactory(fragment, graph.displayCaseViewModelFactory())
    }
}
