/*
 * Assigns the graph's messaging view model factory to a NotificationSubscriptionsFragment, as
 * NotificationTabsFragmentInjection does for the inbox.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.messagingViewModelFactory
import social.tsu.android.ui.notifications.subscriptions.NotificationSubscriptionsFragment

/** The push settings screen: its view model factory. */
object NotificationSubscriptionsFragmentInjection : MembersInjection {
    /**
     * Any other target type throws ClassCastException.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as NotificationSubscriptionsFragment).viewModelFactory = graph.messagingViewModelFactory()
    }
}
