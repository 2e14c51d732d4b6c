package app.di2;

import app.displaycase.FeedAdapter;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.TsuApplication;

/**
 * The output is FeedAdapter, from UtilityModule.authService given a TsuApplication.
 */
public final class AuthServiceFactory implements d_2<FeedAdapter> {
  private final UtilityModule module;

  private final a_2<TsuApplication> applicationProvider;

  public AuthServiceFactory(UtilityModule module,
      a_2<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedAdapter get() {
    // The application is read per call. This class keeps no FeedAdapter between calls.
    return provideAuthService(module, applicationProvider.get());
  }

  public static AuthServiceFactory create(UtilityModule module,
      a_2<TsuApplication> applicationProvider) {
    return new AuthServiceFactory(module, applicationProvider);
  }

  public static FeedAdapter provideAuthService(UtilityModule instance, TsuApplication application) {
    return g_2.e(instance.authService(application));
  }
}
