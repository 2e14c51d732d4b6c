/*
 * Fills the viewModelFactory field of a BadgeDetailFragment. An instance holds a Provider, and
 * injectMembers asks it for a factory and hands that to the static setter. The static setter can
 * also be called alone with a ready value.
 */
package userprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.ui.user_profile.BadgeDetailFragment;

public final class BadgeDetailFragmentMembersInjector implements MembersInjector<BadgeDetailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BadgeDetailFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BadgeDetailFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BadgeDetailFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BadgeDetailFragment instance) {
    // Calls get() once per injection; whether that returns a new factory each time depends on the
    // Provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BadgeDetailFragment badgeDetailFragment,
      ViewModelProvider.Factory viewModelFactory) {
    badgeDetailFragment.viewModelFactory = viewModelFactory;
  }
}
