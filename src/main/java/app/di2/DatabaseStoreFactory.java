package app.di2;

import app.feed3.PostFeedDao;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.data.local.LocalDatabase;

/**
 * Produces the PostFeedDao type that PageRepositoryFactory and HomeViewModelFactory take.
 * AppModule.postFeedDao builds it from LocalDatabase.
 */
public final class DatabaseStoreFactory implements d_2<PostFeedDao> {
  private final AppModule module;

  private final a_2<LocalDatabase> databaseProvider;

  public DatabaseStoreFactory(AppModule module, a_2<LocalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PostFeedDao get() {
    // The database is fetched on each call, and no result is kept here.
    return provideDatabaseStore(module, databaseProvider.get());
  }

  public static DatabaseStoreFactory create(AppModule module,
      a_2<LocalDatabase> databaseProvider) {
    return new DatabaseStoreFactory(module, databaseProvider);
  }

  public static PostFeedDao provideDatabaseStore(AppModule instance, LocalDatabase database) {
    return g_2.e(instance.postFeedDao(database));
  }
}
