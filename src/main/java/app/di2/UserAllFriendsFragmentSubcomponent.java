/*
 * Dagger Android injector contract for UserAllFriendsFragment; its Builder creates one per
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.friends.UserAllFriendsFragment;

public interface UserAllFriendsFragmentSubcomponent extends AndroidInjector<UserAllFriendsFragment> {

    public interface Builder extends AndroidInjector.Factory<UserAllFriendsFragment> {

    }

}
