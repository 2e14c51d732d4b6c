/*
 * Assigns a TopicsOnboardFragment's view model factory and analytics helper straight onto its
 * fields, taking the topic view model factory from the graph.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.topicViewModelFactory
import app.di.analyticsHelper
import social.tsu.android.ui.topics.onboarding.TopicsOnboardFragment

/** TopicsOnboardFragment's view model factory (BaseTopicFragment's) and analytics. */
object TopicsOnboardFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as TopicsOnboardFragment
        // These are plain property writes, not calls on a generated injector.
        fragment.viewModelFactory = graph.topicViewModelFactory()
        fragment.analyticsHelper = graph.analyticsHelper()
    }
}
