/*
 * Supplies a FeedAdapter made by UtilityModule.authService from the application; get() unwraps the
 * application holder and delegates to the static provideAuthService.
 */
package app.di2;

import app.displaycase.FeedAdapter;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;

public final class AuthServiceFactory implements Factory<FeedAdapter> {
  private final UtilityModule module;

  private final Provider<TsuApplication> applicationProvider;

  public AuthServiceFactory(UtilityModule module,
      Provider<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedAdapter get() {
    // The application holder is read on every call, not once at construction.
    return provideAuthService(module, applicationProvider.get());
  }

  public static AuthServiceFactory create(UtilityModule module,
      Provider<TsuApplication> applicationProvider) {
    return new AuthServiceFactory(module, applicationProvider);
  }

  public static FeedAdapter provideAuthService(UtilityModule instance, TsuApplication application) {
    // A null from authService throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.authService(application));
  }
}
