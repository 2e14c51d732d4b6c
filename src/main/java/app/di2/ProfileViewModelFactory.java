/*
 * Supplies a TrendingService built by AppModule.trendingService from an Application, a LikeApi and
 * a DualFlowProvider. get() resolves the three holders in that order on each call and passes the
 * values to the static provideProfileViewModel, which null-checks the result.
 */
package app.di2;

import android.app.Application;

import app.feed.nav.DualFlowProvider;
import app.feed.service.TrendingService;
import app.network.api.LikeApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileViewModelFactory implements Factory<TrendingService> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<LikeApi> repositoryProvider;

  private final Provider<DualFlowProvider> sessionProvider;

  /**
   * Only stores the holders; none is read at construction.
   */
  public ProfileViewModelFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<LikeApi> repositoryProvider, Provider<DualFlowProvider> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public TrendingService get() {
    // Every holder is read fresh on each call, so this factory keeps no result between calls.
    return provideProfileViewModel(module, applicationProvider.get(), repositoryProvider.get(), sessionProvider.get());
  }

  public static ProfileViewModelFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<LikeApi> repositoryProvider,
      Provider<DualFlowProvider> sessionProvider) {
    return new ProfileViewModelFactory(module, applicationProvider, repositoryProvider, sessionProvider);
  }

  public static TrendingService provideProfileViewModel(AppModule instance,
      Application application, LikeApi repository, DualFlowProvider session) {
    // The argument order must match trendingService; a null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.trendingService(application, repository, session));
  }
}
