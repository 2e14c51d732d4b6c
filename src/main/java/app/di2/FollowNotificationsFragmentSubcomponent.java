/*
 * Dagger Android injector contract for FollowNotificationsFragment, with a Builder that creates
 * one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.notifications.feed.follows.FollowNotificationsFragment;

public interface FollowNotificationsFragmentSubcomponent extends AndroidInjector<FollowNotificationsFragment> {

    public interface Builder extends AndroidInjector.Factory<FollowNotificationsFragment> {

    }

}
