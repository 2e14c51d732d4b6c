package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.messaging.tsu_contacts.followings.FollowingsListFragment;

/**
 * Subcomponent typed to FollowingsListFragment. Its Builder declares nothing of its own.
 */
public interface FollowingsListFragmentSubcomponent extends InjectorSubcomponent<FollowingsListFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<FollowingsListFragment> {

    }

}
