/*
 * Declares a dagger.android injector for AboutSocialsEditFragment; its nested Builder is the
 * factory that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.about.edit.AboutSocialsEditFragment;

public interface AboutSocialsEditFragmentSubcomponent extends AndroidInjector<AboutSocialsEditFragment> {

    interface Builder extends AndroidInjector.Factory<AboutSocialsEditFragment> {
    }
}
