/*
 * Declares a dagger.android injector for TsuContactsFragment; its nested Builder is the factory
 * that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.messaging.tsu_contacts.TsuContactsFragment;

public interface TsuContactsFragmentSubcomponent extends AndroidInjector<TsuContactsFragment> {

    interface Builder extends AndroidInjector.Factory<TsuContactsFragment> {
    }
}
