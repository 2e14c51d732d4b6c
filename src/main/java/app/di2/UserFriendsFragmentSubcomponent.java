/*
 * Dagger Android injector contract for UserFriendsFragment; its Builder creates one per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.friends.UserFriendsFragment;

public interface UserFriendsFragmentSubcomponent extends AndroidInjector<UserFriendsFragment> {

    public interface Builder extends AndroidInjector.Factory<UserFriendsFragment> {

    }

}
