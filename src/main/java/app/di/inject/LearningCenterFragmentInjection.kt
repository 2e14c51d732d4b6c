/*
 * Sets a LearningCenterFragment's learning-center view model factory and analytics helper directly
 * on its fields.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.learningCenterViewModelFactory
import social.tsu.android.ui.learningcenter.LearningCenterFragment

/** LearningCenterFragment's members (its @Inject fields; it has no generated injector). */
object LearningCenterFragmentInjection : MembersInjection {
    /**
     * Both values are read from the graph on every call. Injecting twice overwrites the fields
     * with whatever the accessors return at that time.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as LearningCenterFragment
        fragment.viewModelFactory = graph.learningCenterViewModelFactory()
        fragment.analyticsHelper = graph.analyticsHelper()
    }
}
