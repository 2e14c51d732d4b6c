/*
 * Supplies a PageRepository that AppModule.pageRepository builds from a TextRepository and a
 * PostFeedDao, the type DatabaseStoreFactory produces. get() reads both holders and passes their
 * values, the TextRepository first, to the static providePageRepository.
 */
package app.di2;

import app.di.module.PageRepository;
import app.displaycase.TextRepository;
import app.feed3.PostFeedDao;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PageRepositoryFactory implements Factory<PageRepository> {
  private final AppModule module;

  private final Provider<TextRepository> databaseProvider;

  private final Provider<PostFeedDao> settingsProvider;

  public PageRepositoryFactory(AppModule module, Provider<TextRepository> databaseProvider,
      Provider<PostFeedDao> settingsProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PageRepository get() {
    // Both holders are read on every call, first the TextRepository and then the PostFeedDao.
    return providePageRepository(module, databaseProvider.get(), settingsProvider.get());
  }

  public static PageRepositoryFactory create(AppModule module,
      Provider<TextRepository> databaseProvider, Provider<PostFeedDao> settingsProvider) {
    return new PageRepositoryFactory(module, databaseProvider, settingsProvider);
  }

  public static PageRepository providePageRepository(AppModule instance, TextRepository database,
      PostFeedDao settings) {
    // A null repository from pageRepository throws NullPointerException.
    return Preconditions.checkNotNull(instance.pageRepository(database, settings));
  }
}
