package userprofile;

import androidx.lifecycle.ViewModelProvider;

import app.displaycase.SharedPrefManager;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.SwitchUserAccountFragment;

/**
 * Sets the view model directly and also the factory. The fragment receives both, and each setter
 * overwrites its field without any null check.
 */
public final class SwitchUserAccountFragmentMembersInjector implements MembersInjector<SwitchUserAccountFragment> {
  public static void injectHelper(SwitchUserAccountFragment switchUserAccountFragment,
      SharedPrefManager repository) {
    switchUserAccountFragment.repository = repository;
  }

  public static void injectArgs(SwitchUserAccountFragment switchUserAccountFragment,
      SwitchUserAccountsViewModel switchUserViewModel) {
    switchUserAccountFragment.switchUserViewModel = switchUserViewModel;
  }

  public static void injectViewModelFactory(SwitchUserAccountFragment switchUserAccountFragment,
      ViewModelProvider.Factory viewModelFactory) {
    switchUserAccountFragment.viewModelFactory = viewModelFactory;
  }
}
