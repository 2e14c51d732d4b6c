/*
 * Supplies a FollowingService built by AppModule.followingService from an Application, a
 * PostSupportApi and a DualFlowProvider. The constructor stores the three holders, get() resolves
 * them in that order on every call, and the static provideFeedViewModel makes the module call and
 * rejects a null result.
 */
package app.di2;

import android.app.Application;

import app.feed.nav.DualFlowProvider;
import app.feed.service.FollowingService;
import app.network.api.PostSupportApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedViewModelFactory implements Factory<FollowingService> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PostSupportApi> postSupportApiProvider;

  private final Provider<DualFlowProvider> dualFlowProvider;

  /**
   * No holder is read here; a holder that fails only surfaces once get() is called.
   */
  public FeedViewModelFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<PostSupportApi> postSupportApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.postSupportApiProvider = postSupportApiProvider;
    this.dualFlowProvider = dualFlowProvider;
  }

  @Override
  public FollowingService get() {
    // The application is resolved first, then postSupportApi, then dualFlow, because Java
    // evaluates arguments left to right.
    return provideFeedViewModel(module, applicationProvider.get(), postSupportApiProvider.get(), dualFlowProvider.get());
  }

  public static FeedViewModelFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<PostSupportApi> postSupportApiProvider,
      Provider<DualFlowProvider> dualFlowProvider) {
    return new FeedViewModelFactory(module, applicationProvider, postSupportApiProvider, dualFlowProvider);
  }

  /**
   * A null result from followingService throws NullPointerException here.
   */
  public static FollowingService provideFeedViewModel(AppModule instance, Application application,
      PostSupportApi postSupportApi, DualFlowProvider dualFlow) {
    // The order application, postSupportApi, dualFlow must match followingService.
    return Preconditions.checkNotNull(instance.followingService(application, postSupportApi, dualFlow));
  }
}
