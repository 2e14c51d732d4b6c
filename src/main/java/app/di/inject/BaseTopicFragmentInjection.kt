package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.topicViewModelFactory
import social.tsu.android.ui.topics.BaseTopicFragment

/** The view model factory of the topic screens (BaseTopicFragment). */
object BaseTopicFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as BaseTopicFragment).viewModelFactory = graph.topicViewModelFactory()
    }
}
