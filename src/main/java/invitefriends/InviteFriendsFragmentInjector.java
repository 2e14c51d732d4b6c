/*
 * Fills the viewModelFactory field of an InviteFriendsFragment during member injection:
 * injectMembers takes a factory from the stored provider and passes it to the static
 * injectViewModelFactory, which assigns the field.
 */
package invitefriends;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.ui.user_profile.invite_friends.InviteFriendsFragment;

public final class InviteFriendsFragmentInjector implements MembersInjector<InviteFriendsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InviteFriendsFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InviteFriendsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InviteFriendsFragmentInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InviteFriendsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(InviteFriendsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, so it cannot be private; injection has to run before the
    // fragment reads it.
    instance.viewModelFactory = viewModelFactory;
  }
}
