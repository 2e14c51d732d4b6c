/*
 * Turns a BaseTopicsService into a TopicsRepository by calling
 * TopicsModule.provideTopicsRepository. get() resolves the service provider on each call and
 * passes it, with the stored module, to the static provide. provide's checkNotNull throws
 * NullPointerException if the module returns null. No result is kept between calls.
 */
package app.di2;

import app.di.module.TopicsRepository;
import app.displaycase.BaseTopicsService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseRepositoryFactory implements Factory<TopicsRepository> {
  private final TopicsModule module;

  private final Provider<BaseTopicsService> topicsServiceProvider;

  public DatabaseRepositoryFactory(TopicsModule module,
      Provider<BaseTopicsService> topicsServiceProvider) {
    this.module = module;
    this.topicsServiceProvider = topicsServiceProvider;
  }

  public static DatabaseRepositoryFactory create(TopicsModule module,
      Provider<BaseTopicsService> topicsServiceProvider) {
    return new DatabaseRepositoryFactory(module, topicsServiceProvider);
  }

  public static TopicsRepository provide(TopicsModule instance, BaseTopicsService topicsService) {
    return Preconditions.checkNotNull(instance.provideTopicsRepository(topicsService));
  }

  @Override
  public TopicsRepository get() {
    return provide(module, topicsServiceProvider.get());
  }
}
