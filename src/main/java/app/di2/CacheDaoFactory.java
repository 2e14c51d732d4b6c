/*
 * Supplies a PostViewDao that AppModule.postViewDao derives from the LocalDatabase; get() reads
 * the database holder and forwards it to the static provideCacheDao.
 */
package app.di2;

import app.feed3.PostViewDao;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.data.local.LocalDatabase;

public final class CacheDaoFactory implements Factory<PostViewDao> {
  private final AppModule module;

  private final Provider<LocalDatabase> databaseProvider;

  public CacheDaoFactory(AppModule module, Provider<LocalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PostViewDao get() {
    // The database holder is read on each call rather than stored at construction.
    return provideCacheDao(module, databaseProvider.get());
  }

  public static CacheDaoFactory create(AppModule module,
      Provider<LocalDatabase> databaseProvider) {
    return new CacheDaoFactory(module, databaseProvider);
  }

  public static PostViewDao provideCacheDao(AppModule instance, LocalDatabase database) {
    // A null DAO from postViewDao fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.postViewDao(database));
  }
}
