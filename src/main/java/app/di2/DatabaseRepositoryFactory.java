package app.di2;

import app.di.module.TopicsRepository;
import app.displaycase.BaseTopicsService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a TopicsRepository from TopicsModule.provideTopicsRepository, given one
 * BaseTopicsService.
 */
public final class DatabaseRepositoryFactory implements Factory<TopicsRepository> {
  private final TopicsModule module;

  private final Provider<BaseTopicsService> databaseProvider;

  public DatabaseRepositoryFactory(TopicsModule module,
      Provider<BaseTopicsService> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DatabaseRepositoryFactory create(TopicsModule module,
      Provider<BaseTopicsService> databaseProvider) {
    return new DatabaseRepositoryFactory(module, databaseProvider);
  }

  public static TopicsRepository provide(TopicsModule instance, BaseTopicsService database) {
    return Preconditions.checkNotNull(instance.provideTopicsRepository(database));
  }

  @Override
  public TopicsRepository get() {
    // The service provider is resolved per call and no repository is kept, so sharing depends on
    // the module or that provider.
    return provide(module, databaseProvider.get());
  }
}
