package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.notifications.feed.follows.FollowNotificationsFragment;

/**
 * Subcomponent typed to FollowNotificationsFragment. Its Builder declares nothing of its own.
 */
public interface FollowNotificationsFragmentSubcomponent extends InjectorSubcomponent<FollowNotificationsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<FollowNotificationsFragment> {

    }

}
