/*
 * Sets a RecentContactsFragment's messaging view model factory and schedulers. The schedulers come
 * from the app scheduler provider, not the dual flow provider that other schedulers fields here
 * receive.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.appSchedulerProvider
import app.di.messagingViewModelFactory
import social.tsu.android.ui.messaging.recents.RecentContactsFragment

/** The recent chats screen: its view model factory and schedulers. */
object RecentContactsFragmentInjection : MembersInjection {
    /**
     * The factory is assigned first, then the schedulers, after one cast.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as RecentContactsFragment
        fragment.viewModelFactory = graph.messagingViewModelFactory()
        fragment.schedulers = graph.appSchedulerProvider()
    }
}
