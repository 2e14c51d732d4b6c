/*
 * Static helper that sets a FollowingsListFragment's view-model factory field directly, with no
 * null check.
 */
package app.followings.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.messaging.tsu_contacts.followings.FollowingsListFragment;

public abstract class FollowingsListFragmentMembersInjector implements MembersInjector<FollowingsListFragment> {
    public static void injectViewModelFactory(FollowingsListFragment followingsListFragment, ViewModelProvider.Factory viewModelFactory) {
        followingsListFragment.viewModelFactory = viewModelFactory;
    }
}
