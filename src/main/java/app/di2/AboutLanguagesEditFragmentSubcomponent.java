/*
 * Declares a dagger.android injector for AboutLanguagesEditFragment; its nested Builder is the
 * factory that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.about.edit.AboutLanguagesEditFragment;

public interface AboutLanguagesEditFragmentSubcomponent extends AndroidInjector<AboutLanguagesEditFragment> {

    interface Builder extends AndroidInjector.Factory<AboutLanguagesEditFragment> {
    }
}
