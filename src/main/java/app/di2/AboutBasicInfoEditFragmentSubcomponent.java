/*
 * Declares a dagger.android injector for AboutBasicInfoEditFragment; its nested Builder is the
 * factory that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.about.edit.AboutBasicInfoEditFragment;

public interface AboutBasicInfoEditFragmentSubcomponent extends AndroidInjector<AboutBasicInfoEditFragment> {

    interface Builder extends AndroidInjector.Factory<AboutBasicInfoEditFragment> {
    }
}
