/*
 * Assembles a PostFeedService by calling NetworkModule.providePostFeedService with five inputs: an
 * Application, a PostsApi, a CommunityApi, a DualFlowProvider and a RemoteConfig. get() resolves
 * each provider left to right in that order and passes the values, with the stored module, to the
 * static provide. provide checks the module's return with checkNotNull, so a null service becomes
 * a NullPointerException. The factory keeps no result, so each get() calls the module again and
 * resolves all five providers anew.
 */
package app.di2;

import android.app.Application;

import app.config.RemoteConfig;
import app.feed.nav.DualFlowProvider;
import app.feed.service.PostFeedService;
import app.network.api.CommunityApi;
import app.network.api.PostsApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkServiceFactory implements Factory<PostFeedService> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PostsApi> postsApiProvider;

  private final Provider<CommunityApi> communityApiProvider;

  /**
   * Yields the DualFlowProvider passed as the module's fourth argument.
   */
  private final Provider<DualFlowProvider> dualFlowProvider;

  /**
   * Supplies the RemoteConfig passed last to the module.
   */
  private final Provider<RemoteConfig> configProvider;

  public NetworkServiceFactory(NetworkModule module, Provider<Application> applicationProvider,
      Provider<PostsApi> postsApiProvider, Provider<CommunityApi> communityApiProvider,
      Provider<DualFlowProvider> dualFlowProvider, Provider<RemoteConfig> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.postsApiProvider = postsApiProvider;
    this.communityApiProvider = communityApiProvider;
    this.dualFlowProvider = dualFlowProvider;
    this.configProvider = configProvider;
  }

  public static NetworkServiceFactory create(NetworkModule module,
      Provider<Application> applicationProvider, Provider<PostsApi> postsApiProvider,
      Provider<CommunityApi> communityApiProvider,
      Provider<DualFlowProvider> dualFlowProvider, Provider<RemoteConfig> configProvider) {
    return new NetworkServiceFactory(module, applicationProvider, postsApiProvider,
        communityApiProvider, dualFlowProvider, configProvider);
  }

  public static PostFeedService provide(NetworkModule instance, Application application,
      PostsApi postsApi, CommunityApi communityApi, DualFlowProvider dualFlowProvider,
      RemoteConfig config) {
    // Callable without a factory instance when the caller already has the module and all five
    // inputs.
    return Preconditions.checkNotNull(instance.providePostFeedService(application, postsApi, communityApi, dualFlowProvider, config));
  }

  @Override
  public PostFeedService get() {
    return provide(module, applicationProvider.get(), postsApiProvider.get(), communityApiProvider.get(), dualFlowProvider.get(), configProvider.get());
  }
}
