/*
 * Hands a SimpleWebViewFragment its analytics helper from the application graph whenever the graph
 * injects that fragment's members.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.ui.SimpleWebViewFragmentInjector
import social.tsu.android.ui.SimpleWebViewFragment

/** SimpleWebViewFragment's members, through its generated members injector. */
object SimpleWebViewFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Casting throws ClassCastException for any target that is not a SimpleWebViewFragment.
        SimpleWebViewFragmentInjector.injectAnalyticsHelper(target as SimpleWebViewFragment, graph.analyticsHelper())
    }
}
