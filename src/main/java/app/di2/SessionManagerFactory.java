package app.di2;

import app.di.module.ShareRepository;
import app.feed.service.BaseShareService;
import app.feed3.PostFeedDao;
import app.json.DeepLinkGenerator;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.TsuApplication;

/**
 * Supplies a ShareRepository from PostFeedModule.providePostFeedRepository, given the
 * TsuApplication, a DeepLinkGenerator, a PostFeedDao and a BaseShareService.
 */
public final class SessionManagerFactory implements Factory<ShareRepository> {
  private final PostFeedModule module;

  /**
   * Typed TsuApplication, so a binding for plain Application does not satisfy this dependency.
   */
  private final Provider<TsuApplication> applicationProvider;

  private final Provider<DeepLinkGenerator> userServiceProvider;

  private final Provider<PostFeedDao> cacheStoreProvider;

  private final Provider<BaseShareService> settingsStoreProvider;

  public SessionManagerFactory(PostFeedModule module,
      Provider<TsuApplication> applicationProvider,
      Provider<DeepLinkGenerator> userServiceProvider,
      Provider<PostFeedDao> cacheStoreProvider,
      Provider<BaseShareService> settingsStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
    this.cacheStoreProvider = cacheStoreProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static SessionManagerFactory create(PostFeedModule module,
      Provider<TsuApplication> applicationProvider,
      Provider<DeepLinkGenerator> userServiceProvider,
      Provider<PostFeedDao> cacheStoreProvider,
      Provider<BaseShareService> settingsStoreProvider) {
    return new SessionManagerFactory(module, applicationProvider, userServiceProvider, cacheStoreProvider, settingsStoreProvider);
  }

  public static ShareRepository provide(PostFeedModule instance, TsuApplication application,
      DeepLinkGenerator userService, PostFeedDao cacheStore, BaseShareService settingsStore) {
    return Preconditions.checkNotNull(instance.providePostFeedRepository(application, userService, cacheStore, settingsStore));
  }

  @Override
  public ShareRepository get() {
    // Providers resolve left to right on every call; no result is stored, so repeated calls
    // rebuild unless the module caches.
    return provide(module, applicationProvider.get(), userServiceProvider.get(), cacheStoreProvider.get(), settingsStoreProvider.get());
  }
}
