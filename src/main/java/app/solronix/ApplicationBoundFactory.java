/*
 * Dagger factory that builds a FavoriteCommunityViewModel from the application instance. get()
 * asks its provider for the application on each call and passes it to newInstance, so each request
 * yields a new view model.
 */
package app.solronix;

import javax.inject.Provider;

import dagger.internal.Factory;

import social.tsu.android.TsuApplication;

public final class ApplicationBoundFactory implements Factory<FavoriteCommunityViewModel> {

  private final Provider<TsuApplication> applicationProvider;

  public ApplicationBoundFactory(Provider<TsuApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationBoundFactory create(Provider<TsuApplication> applicationProvider) {
    return new ApplicationBoundFactory(applicationProvider);
  }

  public static FavoriteCommunityViewModel newInstance(TsuApplication application) {
    return new FavoriteCommunityViewModel(application);
  }

  @Override
  public FavoriteCommunityViewModel get() {
    return newInstance(applicationProvider.get());
  }
}
