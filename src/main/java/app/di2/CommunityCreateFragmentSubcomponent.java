/*
 * Declares a dagger.android injector for CommunityCreateFragment; its nested Builder is the
 * factory that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.community.CommunityCreateFragment;

public interface CommunityCreateFragmentSubcomponent extends AndroidInjector<CommunityCreateFragment> {

    interface Builder extends AndroidInjector.Factory<CommunityCreateFragment> {
    }
}
