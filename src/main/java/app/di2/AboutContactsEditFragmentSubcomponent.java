/*
 * Declares a dagger.android injector for AboutContactsEditFragment; its nested Builder is the
 * factory that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.about.edit.AboutContactsEditFragment;

public interface AboutContactsEditFragmentSubcomponent extends AndroidInjector<AboutContactsEditFragment> {

    interface Builder extends AndroidInjector.Factory<AboutContactsEditFragment> {
    }
}
