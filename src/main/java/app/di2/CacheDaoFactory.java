package app.di2;

import app.feed3.PostViewDao;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.data.local.LocalDatabase;

/**
 * The output is PostViewDao, built by AppModule.postViewDao from LocalDatabase.
 */
public final class CacheDaoFactory implements d_2<PostViewDao> {
  private final AppModule module;

  private final a_2<LocalDatabase> databaseProvider;

  public CacheDaoFactory(AppModule module, a_2<LocalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PostViewDao get() {
    // The database is read per call, and the module is asked again each time. Nothing is held
    // here.
    return provideCacheDao(module, databaseProvider.get());
  }

  public static CacheDaoFactory create(AppModule module,
      a_2<LocalDatabase> databaseProvider) {
    return new CacheDaoFactory(module, databaseProvider);
  }

  public static PostViewDao provideCacheDao(AppModule instance, LocalDatabase database) {
    return g_2.e(instance.postViewDao(database));
  }
}
