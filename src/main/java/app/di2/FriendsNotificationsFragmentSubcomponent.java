package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.notifications.feed.friends.FriendsNotificationsFragment;

/**
 * Subcomponent typed to FriendsNotificationsFragment. Its Builder declares nothing of its own.
 */
public interface FriendsNotificationsFragmentSubcomponent extends InjectorSubcomponent<FriendsNotificationsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<FriendsNotificationsFragment> {

    }

}
