package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.notifications.subscriptions.NotificationSubscriptionsFragment;

/**
 * Subcomponent typed to NotificationSubscriptionsFragment. Its Builder declares nothing of its
 * own.
 */
public interface NotificationSubscriptionsFragmentSubcomponent extends InjectorSubcomponent<NotificationSubscriptionsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<NotificationSubscriptionsFragment> {

    }

}
