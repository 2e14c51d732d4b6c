package app.di2;

import android.app.Application;

import app.feed.nav.DualFlowProvider;
import app.feed.service.FollowingService;
import app.network.api.PostSupportApi;

import bt.a_2;
import jk.d_2;
import jk.g_2;

/**
 * Produces the FollowingService type that HomeViewModelFactory takes, through
 * AppModule.followingService.
 */
public final class FeedViewModelFactory implements d_2<FollowingService> {
  private final AppModule module;

  /**
   * This takes a plain android Application, unlike the TsuApplication many sibling factories
   * require.
   */
  private final a_2<Application> applicationProvider;

  /**
   * Despite its name, this holder carries PostSupportApi.
   */
  private final a_2<PostSupportApi> repositoryProvider;

  private final a_2<DualFlowProvider> sessionProvider;

  public FeedViewModelFactory(AppModule module, a_2<Application> applicationProvider,
      a_2<PostSupportApi> repositoryProvider, a_2<DualFlowProvider> sessionProvider) {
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
      a_2<Application> applicationProvider, a_2<PostSupportApi> repositoryProvider,
      a_2<DualFlowProvider> sessionProvider) {
    return new FeedViewModelFactory(module, applicationProvider, repositoryProvider, sessionProvider);
  }

  public static FollowingService provideFeedViewModel(AppModule instance, Application application,
      PostSupportApi repository, DualFlowProvider session) {
    // The order application, repository, session must match followingService.
    return g_2.e(instance.followingService(application, repository, session));
  }
}
