/*
 * Fills a LoginFragment through its generated members injector with the analytics helper, the
 * authentication service and the switch-user-accounts view model, in that order.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.authenticationService
import app.di.switchUserAccountsViewModel
import app.ui.LoginFragmentInjector
import social.tsu.android.ui.LoginFragment

/** LoginFragment's members, through its generated members injector. */
object LoginFragmentInjection : MembersInjection {
    /**
     * One cast covers all three calls. A target that is not a LoginFragment throws
     * ClassCastException, and nothing is injected.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as LoginFragment
        LoginFragmentInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        LoginFragmentInjector.injectRepository(fragment, graph.authenticationService())
        LoginFragmentInjector.injectUserSession(fragment, graph.switchUserAccountsViewModel())
    }
}
