/*
 * Declares a dagger.android injector for AdPreferenceFragment; its nested Builder is the factory
 * that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.adpreference.AdPreferenceFragment;

public interface AdPreferenceFragmentSubcomponent extends AndroidInjector<AdPreferenceFragment> {

    interface Builder extends AndroidInjector.Factory<AdPreferenceFragment> {
    }
}
