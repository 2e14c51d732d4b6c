/*
 * Supplies PromotionsDao by asking DatabaseModule.promotionsDao for it, from an AppInfoDatabase
 * that get resolves from its provider on each call.
 */
package app.di2;

import app.feed3.PromotionsDao;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import social.tsu.android.data.local.AppInfoDatabase;

public final class PromotionsDaoFactory implements Factory<PromotionsDao> {
  private final DatabaseModule module;

  /**
   * The only dependency, resolved once per get call and passed straight to the module.
   */
  private final Provider<AppInfoDatabase> databaseProvider;

  public PromotionsDaoFactory(DatabaseModule module, Provider<AppInfoDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Same as the constructor; the database is not requested until get.
   */
  public static PromotionsDaoFactory create(DatabaseModule module,
      Provider<AppInfoDatabase> databaseProvider) {
    return new PromotionsDaoFactory(module, databaseProvider);
  }

  public static PromotionsDao providePromotionsDao(DatabaseModule instance, AppInfoDatabase database) {
    // The module's result passes through Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(instance.promotionsDao(database));
  }

  @Override
  public PromotionsDao get() {
    // No caching here: every get repeats the provider lookup and the module call.
    return providePromotionsDao(module, databaseProvider.get());
  }
}
