/*
 * Fills the viewModelFactory field of an EarnBadgeFragment. The injector keeps a Provider, and
 * each injectMembers call asks it for a factory and passes that to the static setter. The static
 * setter can also be called on its own.
 */
package userprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.ui.user_profile.EarnBadgeFragment;

public final class EarnBadgeFragmentMembersInjector implements MembersInjector<EarnBadgeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EarnBadgeFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EarnBadgeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EarnBadgeFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EarnBadgeFragment instance) {
    // Reads the Provider once per injected fragment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EarnBadgeFragment earnBadgeFragment,
      ViewModelProvider.Factory viewModelFactory) {
    earnBadgeFragment.viewModelFactory = viewModelFactory;
  }
}
