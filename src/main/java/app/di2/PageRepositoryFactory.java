package app.di2;

import app.di.module.PageRepository;
import app.displaycase.TextRepository;
import app.feed3.PostFeedDao;

import bt.a_2;
import jk.d_2;
import jk.g_2;

/**
 * Supplies PageRepository through AppModule.pageRepository. No instance is held, so every get()
 * asks the module again.
 */
public final class PageRepositoryFactory implements d_2<PageRepository> {
  private final AppModule module;

  private final a_2<TextRepository> databaseProvider;

  private final a_2<PostFeedDao> settingsProvider;

  public PageRepositoryFactory(AppModule module, a_2<TextRepository> databaseProvider,
      a_2<PostFeedDao> settingsProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PageRepository get() {
    // Despite its name, settingsProvider carries a PostFeedDao, the same type DatabaseStoreFactory
    // produces.
    return providePageRepository(module, databaseProvider.get(), settingsProvider.get());
  }

  public static PageRepositoryFactory create(AppModule module,
      a_2<TextRepository> databaseProvider, a_2<PostFeedDao> settingsProvider) {
    return new PageRepositoryFactory(module, databaseProvider, settingsProvider);
  }

  public static PageRepository providePageRepository(AppModule instance, TextRepository database,
      PostFeedDao settings) {
    // The module's result passes through g_2.e before it is returned.
    return g_2.e(instance.pageRepository(database, settings));
  }
}
