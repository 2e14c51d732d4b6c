/*
 * Fills the viewModelFactory field of a GenderFragment. A Provider kept since construction is read
 * once in each injectMembers call, and its value goes through the static setter. The setter can
 * also be used directly with a factory already in hand.
 */
package userprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.ui.user_profile.GenderFragment;

public final class GenderFragmentMembersInjector implements MembersInjector<GenderFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public GenderFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GenderFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new GenderFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GenderFragment instance) {
    // Fetches a factory from the Provider for each fragment injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(GenderFragment genderFragment,
      ViewModelProvider.Factory viewModelFactory) {
    genderFragment.viewModelFactory = viewModelFactory;
  }
}
