/*
 * Sets three properties of a notification tab directly from graph bindings: its feedPresenter, its
 * view model factory and its analytics helper.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.messagingViewModelFactory
import app.di.sharedPrefManager
import social.tsu.android.ui.notifications.feed.base.BaseNotificationFragment

/** A tab of the notifications inbox: preferences, view model factory and analytics. */
object BaseNotificationFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException if target is not a BaseNotificationFragment or a subclass of
        // it.
        val fragment = target as BaseNotificationFragment
        fragment.feedPresenter = graph.sharedPrefManager()
        fragment.viewModelFactory = graph.messagingViewModelFactory()
        fragment.analyticsHelper = graph.analyticsHelper()
    }
}
