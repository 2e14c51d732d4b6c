/*
 * Dagger Android injector contract for FriendsListFragment; its Builder creates one per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.messaging.tsu_contacts.friends.FriendsListFragment;

public interface FriendsListFragmentSubcomponent extends AndroidInjector<FriendsListFragment> {

    public interface Builder extends AndroidInjector.Factory<FriendsListFragment> {

    }

}
