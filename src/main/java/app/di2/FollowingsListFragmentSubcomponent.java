/*
 * Dagger Android injector contract for FollowingsListFragment, with a Builder that creates one per
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.messaging.tsu_contacts.followings.FollowingsListFragment;

public interface FollowingsListFragmentSubcomponent extends AndroidInjector<FollowingsListFragment> {

    public interface Builder extends AndroidInjector.Factory<FollowingsListFragment> {

    }

}
