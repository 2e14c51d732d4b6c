/*
 * Dagger Android injector contract for NotificationSubscriptionsFragment, with a Builder that
 * creates one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.notifications.subscriptions.NotificationSubscriptionsFragment;

public interface NotificationSubscriptionsFragmentSubcomponent extends AndroidInjector<NotificationSubscriptionsFragment> {

    public interface Builder extends AndroidInjector.Factory<NotificationSubscriptionsFragment> {

    }

}
