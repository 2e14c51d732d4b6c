/*
 * Supplies PostViewRepository through AppModule.postViewRepository, combining a PostViewDao and a
 * PostFeedService that get resolves from providers on each call; PostViewTrackerFactory takes the
 * PostViewRepository type produced here.
 */
package app.di2;

import app.feed3.PostViewDao;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.di.module.PostViewRepository;
import app.feed.service.PostFeedService;

public final class PostViewRepositoryFactory implements Factory<PostViewRepository> {
  private final AppModule module;

  /**
   * Resolved first in get, before the PostFeedService, matching the module method's parameter
   * order.
   */
  private final Provider<PostViewDao> postViewDaoProvider;

  private final Provider<PostFeedService> postFeedServiceProvider;

  public PostViewRepositoryFactory(AppModule module, Provider<PostViewDao> postViewDaoProvider,
      Provider<PostFeedService> postFeedServiceProvider) {
    this.module = module;
    this.postViewDaoProvider = postViewDaoProvider;
    this.postFeedServiceProvider = postFeedServiceProvider;
  }

  /**
   * Static counterpart of the constructor; providers are stored, not called.
   */
  public static PostViewRepositoryFactory create(AppModule module, Provider<PostViewDao> postViewDaoProvider,
      Provider<PostFeedService> postFeedServiceProvider) {
    return new PostViewRepositoryFactory(module, postViewDaoProvider, postFeedServiceProvider);
  }

  public static PostViewRepository providePostViewRepository(AppModule instance, PostViewDao postViewDao,
      PostFeedService postFeedService) {
    // The module's result passes through Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(instance.postViewRepository(postViewDao, postFeedService));
  }

  @Override
  public PostViewRepository get() {
    // Each call asks the module anew; whether the same repository comes back depends on the module
    // and the providers.
    return providePostViewRepository(module, postViewDaoProvider.get(), postFeedServiceProvider.get());
  }
}
