/*
 * Injects three dependencies into fields of a SwitchUserAccountFragment: a SharedPrefManager, a
 * SwitchUserAccountsViewModel and a ViewModelProvider.Factory. The Providers are stored at
 * construction and read one by one in injectMembers. Each value goes through a public static
 * setter that can also be called directly.
 */
package userprofile;

import androidx.lifecycle.ViewModelProvider;

import app.displaycase.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.ui.user_profile.SwitchUserAccountFragment;

public final class SwitchUserAccountFragmentMembersInjector implements MembersInjector<SwitchUserAccountFragment> {
  /**
   * Yields a SharedPrefManager, which injectHelper stores in the fragment's sharedPrefManager
   * field.
   */
  private final Provider<SharedPrefManager> repositoryProvider;

  /**
   * Gives the fragment a view model object directly, alongside the separate factory set by
   * injectViewModelFactory.
   */
  private final Provider<SwitchUserAccountsViewModel> switchUserViewModelProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SwitchUserAccountFragmentMembersInjector(Provider<SharedPrefManager> repositoryProvider, Provider<SwitchUserAccountsViewModel> switchUserViewModelProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.switchUserViewModelProvider = switchUserViewModelProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SwitchUserAccountFragment> create(Provider<SharedPrefManager> repositoryProvider, Provider<SwitchUserAccountsViewModel> switchUserViewModelProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SwitchUserAccountFragmentMembersInjector(repositoryProvider, switchUserViewModelProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SwitchUserAccountFragment instance) {
    // The three fetches happen in this order. If one throws, the fields set before it stay set and
    // the rest are not touched.
    injectHelper(instance, repositoryProvider.get());
    injectArgs(instance, switchUserViewModelProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectHelper(SwitchUserAccountFragment switchUserAccountFragment,
      SharedPrefManager repository) {
    switchUserAccountFragment.sharedPrefManager = repository;
  }

  /**
   * injectArgs writes the switchUserViewModel field.
   */
  public static void injectArgs(SwitchUserAccountFragment switchUserAccountFragment,
      SwitchUserAccountsViewModel switchUserViewModel) {
    switchUserAccountFragment.switchUserViewModel = switchUserViewModel;
  }

  public static void injectViewModelFactory(SwitchUserAccountFragment switchUserAccountFragment,
      ViewModelProvider.Factory viewModelFactory) {
    switchUserAccountFragment.viewModelFactory = viewModelFactory;
  }
}
