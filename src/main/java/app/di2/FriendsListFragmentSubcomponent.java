package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.messaging.tsu_contacts.friends.FriendsListFragment;

/**
 * Subcomponent typed to FriendsListFragment. Its Builder declares nothing of its own.
 */
public interface FriendsListFragmentSubcomponent extends InjectorSubcomponent<FriendsListFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<FriendsListFragment> {

    }

}
