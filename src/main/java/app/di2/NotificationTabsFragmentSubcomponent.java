/*
 * Declares a dagger.android injector for NotificationTabsFragment; its nested Builder is the
 * factory that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.notifications.feed.NotificationTabsFragment;

public interface NotificationTabsFragmentSubcomponent extends AndroidInjector<NotificationTabsFragment> {

    interface Builder extends AndroidInjector.Factory<NotificationTabsFragment> {
    }
}
