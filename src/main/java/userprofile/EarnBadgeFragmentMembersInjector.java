package userprofile;

import androidx.lifecycle.ViewModelProvider;

import hk.a_2;

import social.tsu.android.ui.user_profile.EarnBadgeFragment;

/**
 * Writes the factory straight into the fragment field; a later call replaces it.
 */
public final class EarnBadgeFragmentMembersInjector implements a_2<EarnBadgeFragment> {
  public static void injectViewModelFactory(EarnBadgeFragment earnBadgeFragment,
      ViewModelProvider.Factory viewModelFactory) {
    earnBadgeFragment.viewModelFactory = viewModelFactory;
  }
}
