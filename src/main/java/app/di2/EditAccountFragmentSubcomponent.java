/*
 * Declares a dagger.android injector for EditAccountFragment; its nested Builder is the factory
 * that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.edit.EditAccountFragment;

public interface EditAccountFragmentSubcomponent extends AndroidInjector<EditAccountFragment> {

    interface Builder extends AndroidInjector.Factory<EditAccountFragment> {
    }
}
