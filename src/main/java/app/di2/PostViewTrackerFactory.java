/*
 * Supplies PostViewTracker through AppModule.postViewTracker from one PostViewRepository, the type
 * PostViewRepositoryFactory produces, resolved each time get runs.
 */
package app.di2;

import app.common.ui.PostViewTracker;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.di.module.PostViewRepository;

public final class PostViewTrackerFactory implements Factory<PostViewTracker> {
  private final AppModule module;

  private final Provider<PostViewRepository> postViewRepositoryProvider;

  public PostViewTrackerFactory(AppModule module, Provider<PostViewRepository> postViewRepositoryProvider) {
    this.module = module;
    this.postViewRepositoryProvider = postViewRepositoryProvider;
  }

  /**
   * Stores the provider only; the repository is not requested until get.
   */
  public static PostViewTrackerFactory create(AppModule module,
      Provider<PostViewRepository> postViewRepositoryProvider) {
    return new PostViewTrackerFactory(module, postViewRepositoryProvider);
  }

  public static PostViewTracker providePostViewTracker(AppModule instance, PostViewRepository postViewRepository) {
    // checkNotNull throws NullPointerException if AppModule returns null for the tracker.
    return Preconditions.checkNotNull(instance.postViewTracker(postViewRepository));
  }

  @Override
  public PostViewTracker get() {
    // One provider lookup and one module call per get.
    return providePostViewTracker(module, postViewRepositoryProvider.get());
  }
}
