package app.di2;

import app.di.module.TopicsRepository;
import app.displaycase.BaseTopicsService;
import provider.Provider2;
import inject.Factory;
import inject.Preconditions;

/**
 * Supplies a TopicsRepository from TopicsModule.provideTopicsRepository, given one
 * BaseTopicsService.
 */
public final class DatabaseRepositoryFactory implements Factory<TopicsRepository> {
  private final TopicsModule module;

  private final Provider2<BaseTopicsService> databaseProvider;

  public DatabaseRepositoryFactory(TopicsModule module,
      Provider2<BaseTopicsService> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DatabaseRepositoryFactory create(TopicsModule module,
      Provider2<BaseTopicsService> databaseProvider) {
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
