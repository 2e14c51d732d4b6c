package userprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.BadgeDetailFragment;

/**
 * Stores the factory in the fragment field directly; no null check is made.
 */
public final class BadgeDetailFragmentMembersInjector implements MembersInjector<BadgeDetailFragment> {
  public static void injectViewModelFactory(BadgeDetailFragment badgeDetailFragment,
      ViewModelProvider.Factory viewModelFactory) {
    badgeDetailFragment.viewModelFactory = viewModelFactory;
  }
}
