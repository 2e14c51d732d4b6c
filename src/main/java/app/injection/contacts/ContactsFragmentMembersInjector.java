/*
 * Static helpers that set the two dependency fields of a ContactsFragment by direct assignment;
 * since the fragment lives in another package, those fields must be public for these assignments
 * to compile.
 */
package app.injection.contacts;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.ui.onboarding.inviteyourfriend.ContactsFragment;

public abstract class ContactsFragmentMembersInjector implements MembersInjector<ContactsFragment> {

    public static void injectPresenter(ContactsFragment instance, SharedPrefManager presenter) {
        instance.sharedPrefManager = presenter;
    }

    public static void injectViewModelFactory(ContactsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
