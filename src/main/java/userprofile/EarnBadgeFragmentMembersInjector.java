package userprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.EarnBadgeFragment;

/**
 * Writes the factory straight into the fragment field; a later call replaces it.
 */
public final class EarnBadgeFragmentMembersInjector implements MembersInjector<EarnBadgeFragment> {
  public static void injectViewModelFactory(EarnBadgeFragment earnBadgeFragment,
      ViewModelProvider.Factory viewModelFactory) {
    earnBadgeFragment.viewModelFactory = viewModelFactory;
  }
}
