package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.friends.UserFriendsFragment;

/**
 * Subcomponent typed to UserFriendsFragment. Its Builder declares nothing of its own.
 */
public interface UserFriendsFragmentSubcomponent extends InjectorSubcomponent<UserFriendsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<UserFriendsFragment> {

    }

}
