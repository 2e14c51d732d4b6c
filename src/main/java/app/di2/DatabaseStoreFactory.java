/*
 * Supplies a PostFeedDao that AppModule.postFeedDao takes from the LocalDatabase; get() resolves
 * the database holder and hands it to the static provideDatabaseStore.
 */
package app.di2;

import app.feed3.PostFeedDao;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.data.local.LocalDatabase;

public final class DatabaseStoreFactory implements Factory<PostFeedDao> {
  private final AppModule module;

  private final Provider<LocalDatabase> databaseProvider;

  public DatabaseStoreFactory(AppModule module, Provider<LocalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PostFeedDao get() {
    // The database holder is read on every call rather than cached by this factory.
    return provideDatabaseStore(module, databaseProvider.get());
  }

  public static DatabaseStoreFactory create(AppModule module,
      Provider<LocalDatabase> databaseProvider) {
    return new DatabaseStoreFactory(module, databaseProvider);
  }

  public static PostFeedDao provideDatabaseStore(AppModule instance, LocalDatabase database) {
    // A null DAO fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.postFeedDao(database));
  }
}
