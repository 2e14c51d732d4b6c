/*
 * Assigns the graph's analytics helper to an EditInterestsFragment's field.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import social.tsu.android.ui.topics.profile.EditInterestsFragment

/** EditInterestsFragment's analytics (its view model factory comes with BaseAboutEditFragmentInjection). */
object EditInterestsFragmentInjection : MembersInjection {
    /**
     * Only the analytics field is set here. A target that is not an EditInterestsFragment throws
     * ClassCastException.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as EditInterestsFragment).analyticsHelper = graph.analyticsHelper()
    }
}
