/*
 * Dagger Android injector contract for UserRequestsFriendsFragment, with a Builder that creates
 * one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.friends.requests.UserRequestsFriendsFragment;

public interface UserRequestsFriendsFragmentSubcomponent extends AndroidInjector<UserRequestsFriendsFragment> {

    public interface Builder extends AndroidInjector.Factory<UserRequestsFriendsFragment> {

    }

}
