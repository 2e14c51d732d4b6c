/*
 * Dagger Android injector contract for UserPendingFriendsFragment, with a Builder that creates one
 * per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.friends.pending.UserPendingFriendsFragment;

public interface UserPendingFriendsFragmentSubcomponent extends AndroidInjector<UserPendingFriendsFragment> {

    public interface Builder extends AndroidInjector.Factory<UserPendingFriendsFragment> {

    }

}
