package app.contacts2;

import androidx.lifecycle.ViewModelProvider;

import hk.a_2;

import social.tsu.android.ui.messaging.tsu_contacts.TsuContactsFragment;

/**
 * Sets the factory field directly; whatever factory is passed, null included, is stored unchanged.
 */
public final class TsuContactsFragmentMembersInjector implements a_2<TsuContactsFragment> {
  public static void injectViewModelFactory(TsuContactsFragment tsuContactsFragment,
      ViewModelProvider.Factory viewModelFactory) {
    tsuContactsFragment.viewModelFactory = viewModelFactory;
  }
}
