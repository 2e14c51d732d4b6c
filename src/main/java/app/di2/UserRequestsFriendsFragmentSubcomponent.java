package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.friends.requests.UserRequestsFriendsFragment;

/**
 * Subcomponent typed to UserRequestsFriendsFragment. Its Builder declares nothing of its own.
 */
public interface UserRequestsFriendsFragmentSubcomponent extends InjectorSubcomponent<UserRequestsFriendsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<UserRequestsFriendsFragment> {

    }

}
