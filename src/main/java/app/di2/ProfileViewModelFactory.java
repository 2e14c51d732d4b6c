package app.di2;

import android.app.Application;

import app.feed.nav.DualFlowProvider;
import app.feed.service.TrendingService;
import app.network.api.LikeApi;

import bt.a_2;
import jk.d_2;
import jk.g_2;

/**
 * Produces the TrendingService type that HomeViewModelFactory takes, through
 * AppModule.trendingService rather than a view model.
 */
public final class ProfileViewModelFactory implements d_2<TrendingService> {
  private final AppModule module;

  /**
   * This takes a plain android Application, while several sibling factories require
   * TsuApplication.
   */
  private final a_2<Application> applicationProvider;

  /**
   * Despite its name, this holder carries LikeApi.
   */
  private final a_2<LikeApi> repositoryProvider;

  private final a_2<DualFlowProvider> sessionProvider;

  public ProfileViewModelFactory(AppModule module, a_2<Application> applicationProvider,
      a_2<LikeApi> repositoryProvider, a_2<DualFlowProvider> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public TrendingService get() {
    return provideProfileViewModel(module, applicationProvider.get(), repositoryProvider.get(), sessionProvider.get());
  }

  public static ProfileViewModelFactory create(AppModule module,
      a_2<Application> applicationProvider, a_2<LikeApi> repositoryProvider,
      a_2<DualFlowProvider> sessionProvider) {
    return new ProfileViewModelFactory(module, applicationProvider, repositoryProvider, sessionProvider);
  }

  public static TrendingService provideProfileViewModel(AppModule instance,
      Application application, LikeApi repository, DualFlowProvider session) {
    // The order application, repository, session must match trendingService.
    return g_2.e(instance.trendingService(application, repository, session));
  }
}
