package app.di2;

import android.app.Application;

import app.feed.nav.DualFlowProvider;
import app.feed.service.FollowingService;
import app.network.api.PostSupportApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the FollowingService type that HomeViewModelFactory takes, through
 * AppModule.followingService.
 */
public final class FeedViewModelFactory implements Factory<FollowingService> {
  private final AppModule module;

  /**
   * This takes a plain android Application, unlike the TsuApplication many sibling factories
   * require.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Despite its name, this holder carries PostSupportApi.
   */
  private final Provider<PostSupportApi> repositoryProvider;

  private final Provider<DualFlowProvider> sessionProvider;

  public FeedViewModelFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<PostSupportApi> repositoryProvider, Provider<DualFlowProvider> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public FollowingService get() {
    // All three holders are read per call, and no result is kept.
    return provideFeedViewModel(module, applicationProvider.get(), repositoryProvider.get(), sessionProvider.get());
  }

  public static FeedViewModelFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<PostSupportApi> repositoryProvider,
      Provider<DualFlowProvider> sessionProvider) {
    return new FeedViewModelFactory(module, applicationProvider, repositoryProvider, sessionProvider);
  }

  public static FollowingService provideFeedViewModel(AppModule instance, Application application,
      PostSupportApi repository, DualFlowProvider session) {
    // The order application, repository, session must match followingService.
    return Preconditions.checkNotNull(instance.followingService(application, repository, session));
  }
}
