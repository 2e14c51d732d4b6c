/*
 * Assigns the graph's messaging view model factory to a NotificationTabsFragment's field.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.messagingViewModelFactory
import social.tsu.android.ui.notifications.feed.NotificationTabsFragment

/** The notifications inbox: its view model factory. */
object NotificationTabsFragmentInjection : MembersInjection {
    /**
     * The cast fails with ClassCastException for targets of any other type.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as NotificationTabsFragment).viewModelFactory = graph.messagingViewModelFactory()
    }
}
