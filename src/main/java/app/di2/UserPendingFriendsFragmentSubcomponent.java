package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.friends.pending.UserPendingFriendsFragment;

/**
 * Subcomponent typed to UserPendingFriendsFragment. Its Builder declares nothing of its own.
 */
public interface UserPendingFriendsFragmentSubcomponent extends InjectorSubcomponent<UserPendingFriendsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<UserPendingFriendsFragment> {

    }

}
