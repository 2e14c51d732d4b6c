/*
 * Dagger Android injector contract for FriendsNotificationsFragment, with a Builder that creates
 * one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.notifications.feed.friends.FriendsNotificationsFragment;

public interface FriendsNotificationsFragmentSubcomponent extends AndroidInjector<FriendsNotificationsFragment> {

    public interface Builder extends AndroidInjector.Factory<FriendsNotificationsFragment> {

    }

}
