package userprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.GenderFragment;

/**
 * Assigns the fragment's factory field directly; null passes through unchecked.
 */
public final class GenderFragmentMembersInjector implements MembersInjector<GenderFragment> {
  public static void injectViewModelFactory(GenderFragment genderFragment,
      ViewModelProvider.Factory viewModelFactory) {
    genderFragment.viewModelFactory = viewModelFactory;
  }
}
