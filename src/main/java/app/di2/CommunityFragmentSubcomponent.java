/*
 * Declares a dagger.android injector for CommunityFragment, whose nested Builder is its factory.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.community.CommunityFragment;

public interface CommunityFragmentSubcomponent extends AndroidInjector<CommunityFragment> {

    interface Builder extends AndroidInjector.Factory<CommunityFragment> {
    }
}
