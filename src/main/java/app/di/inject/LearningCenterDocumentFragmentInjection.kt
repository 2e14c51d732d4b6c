/*
 * Assigns a LearningCenterDocumentFragment's view model factory and analytics helper by hand. It
 * uses the same two graph accessors as LearningCenterFragmentInjection.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.learningCenterViewModelFactory
import social.tsu.android.ui.learningcenter.LearningCenterDocumentFragment

/** LearningCenterDocumentFragment's members (its @Inject fields; it has no generated injector). */
object LearningCenterDocumentFragmentInjection : MembersInjection {
    /**
     * The factory is set before the analytics helper. On a wrong target, the ClassCastException
     * means neither field is written.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as LearningCenterDocumentFragment
        fragment.viewModelFactory = graph.learningCenterViewModelFactory()
        fragment.analyticsHelper = graph.analyticsHelper()
    }
}
