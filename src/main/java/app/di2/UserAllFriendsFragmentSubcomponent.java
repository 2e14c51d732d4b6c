package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.friends.UserAllFriendsFragment;

/**
 * Subcomponent typed to UserAllFriendsFragment. Its Builder declares nothing of its own.
 */
public interface UserAllFriendsFragmentSubcomponent extends InjectorSubcomponent<UserAllFriendsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<UserAllFriendsFragment> {

    }

}
