/*
 * Holds one static setter that stores a ViewModelProvider.Factory in a TsuContactsFragment's
 * viewModelFactory field. The class is abstract and keeps no state.
 */
package app.contacts2;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.messaging.tsu_contacts.TsuContactsFragment;

public abstract class TsuContactsFragmentMembersInjector implements MembersInjector<TsuContactsFragment> {
  public static void injectViewModelFactory(TsuContactsFragment tsuContactsFragment,
      ViewModelProvider.Factory viewModelFactory) {
    tsuContactsFragment.viewModelFactory = viewModelFactory;
  }
}
