/*
 * Declares a dagger.android injector for CommunitySuggestedFragment; its nested Builder is the
 * factory that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.community.CommunitySuggestedFragment;

public interface CommunitySuggestedFragmentSubcomponent extends AndroidInjector<CommunitySuggestedFragment> {

    interface Builder extends AndroidInjector.Factory<CommunitySuggestedFragment> {
    }
}
