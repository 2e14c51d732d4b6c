package userprofile;

import androidx.lifecycle.ViewModelProvider;

import hk.a_2;

import social.tsu.android.ui.user_profile.GenderFragment;

/**
 * Assigns the fragment's factory field directly; null passes through unchecked.
 */
public final class GenderFragmentMembersInjector implements a_2<GenderFragment> {
  public static void injectViewModelFactory(GenderFragment genderFragment,
      ViewModelProvider.Factory viewModelFactory) {
    genderFragment.viewModelFactory = viewModelFactory;
  }
}
