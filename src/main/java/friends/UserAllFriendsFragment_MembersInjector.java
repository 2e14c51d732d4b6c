/*
 * Sets the view-model factory on a UserAllFriendsFragment. injectMembers takes a value from the
 * stored provider on each call and hands it to the static injectViewModelFactory, which writes the
 * fragment's field directly. Callers may also use that static method with a factory they already
 * hold.
 */
package friends;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.ui.user_profile.friends.UserAllFriendsFragment;

public final class UserAllFriendsFragment_MembersInjector implements MembersInjector<UserAllFriendsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UserAllFriendsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UserAllFriendsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UserAllFriendsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserAllFriendsFragment instance) {
    // The provider is asked anew on every injection. Whether that returns the same factory depends
    // on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

    public static void injectViewModelFactory(UserAllFriendsFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        // The fragment is in another package, so this plain field write requires viewModelFactory
        // to be public.
        instance.viewModelFactory = viewModelFactory;
    }
}
